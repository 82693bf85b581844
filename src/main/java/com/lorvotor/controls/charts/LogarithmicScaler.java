/*
 * Keeps natural logarithms of the actual minimum and maximum in step with those values and
 * computes an axis range through AutoRangeCalculator in logarithmic mode. onPropertyChanged
 * recomputes one cached logarithm whenever the base class reports a change under the matching
 * property name.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;

import java.util.HashMap;

/**
 *  Provides methods for performing logarithmic scaling.
 * 
 * 	<p>Not intended to be instantiated by developers.
 *  	Applicable only for scaling of <b>logarithmic</b> axes.</p>
 */
public abstract class LogarithmicScaler extends NumericScaler {
	public double setLogActualMinimumValue(double value) {
		_logActualMinimumValue = value;
		return value;
	}

	private double _logActualMinimumValue;

	public double getLogActualMinimumValue() {
		return _logActualMinimumValue;
	}

	public double setLogActualMaximumValue(double value) {
		_logActualMaximumValue = value;
		return value;
	}

	private double _logActualMaximumValue;

	public double getLogActualMaximumValue() {
		return _logActualMaximumValue;
	}

	/**
	 * (overrides NumericScaler.onPropertyChanged)
	 */
	protected void onPropertyChanged(String propertyName, Object oldValue, Object newValue) {
		super.onPropertyChanged(propertyName, oldValue, newValue);
		// Names missing from the map are ignored here after the base class has handled them.
		if (propertyChangedCases.containsKey(propertyName)) {
			switch (propertyChangedCases.get(propertyName)) {
				
				case 0:
					// Math.log of 0 is negative infinity and of a negative value NaN, and either
					// is stored as it is.
					this.setLogActualMinimumValue(Math.log(this.getActualMinimumValue()));
					break;
				case 1:
					this.setLogActualMaximumValue(Math.log(this.getActualMaximumValue()));
					break;
			}
		}
	}

	/**
	 * Maps the two watched property names to switch cases and is filled once in the static
	 * initializer.
	 */
	private static HashMap<String, Integer> propertyChangedCases = null;

	static {
		if (propertyChangedCases == null) {
			propertyChangedCases = new HashMap<String, Integer>();
			propertyChangedCases.put("ActualMinimumValue", 0);
			propertyChangedCases.put("ActualMaximumValue", 1);
		}
	}

	public void calculateRange(final NumericAxisBaseImplementation target, final double minimumValue, final double maximumValue, final ByRefParam<Double> actualMinimumValue, final ByRefParam<Double> actualMaximumValue) {
		final ByRefParam<Double> innerMin = new ByRefParam<Double>(0.0);
		final ByRefParam<Double> innerMax = new ByRefParam<Double>(0.0);
		new Object() {

			public void invoke() {
				// Passes true and the axis's logarithm base, where the linear scaler passes false
				// and -1.
				AutoRangeCalculator.calculateRange(target, minimumValue, maximumValue, true, target.getLogarithmBase(), innerMin, innerMax);
			}
		}.invoke();
		// The computed bounds are copied into the caller's out parameters.
		actualMinimumValue.value = innerMin.value.doubleValue();
		actualMaximumValue.value = innerMax.value.doubleValue();
	}
}
