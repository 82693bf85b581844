package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;

/**
 *  Provides methods for performing linear scaling.
 * 
 * 	<p>Not intended to be instantiated by developers.
 *    Applicable only for scaling of <b>linear</b> axes.</p>
 */
public abstract class LinearScaler extends NumericScaler {
	/**
	 * (overrides NumericScaler.calculateRange)
	 */
	public void calculateRange(final NumericAxisBaseImplementation target, final double minimumValue, final double maximumValue, final ByRefParam<Double> actualMinimumValue, final ByRefParam<Double> actualMaximumValue) {
		// These holders receive the computed range and are copied into the caller's parameters
		// afterwards.
		final ByRefParam<Double> innerMin = new ByRefParam<Double>(0.0);
		final ByRefParam<Double> innerMax = new ByRefParam<Double>(0.0);
		new Object() {

			public void invoke() {
				// Passing false with base -1 requests the non-logarithmic range calculation.
				AutoRangeCalculator.calculateRange(target, minimumValue, maximumValue, false, -1, innerMin, innerMax);
			}
		}.invoke();
		actualMinimumValue.value = innerMin.value.doubleValue();
		actualMaximumValue.value = innerMax.value.doubleValue();
	}
}
