/*
 * Places major ticks at whole powers of the logarithm base and minor ticks at multiples of each
 * power between them. initialize fixes the interval at 1, so tick index i maps to the base raised
 * to i, and stores first and last indices derived from the visible range; each array method then
 * counts, allocates or reuses a cached array, and fills it, so a returned array is overwritten by
 * the next call that keeps its length.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.MathHelpers;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;

/**
 *  Provides simple interval-based tick mark positions for a logarithmic axis.
 */
public class LogarithmicTickmarkValues extends TickmarkValues {
	private static final String LogarithmBasePropertyName = "LogarithmBase";
	/**
	 * The base defaults to 10, and the change callback does nothing, so indices set by initialize
	 * are not recomputed when the base changes.
	 */
	public static DependencyProperty logarithmBaseProperty = DependencyProperty.register(LogarithmBasePropertyName, Integer.class,
		LogarithmicTickmarkValues.class, new PropertyMetadata(Integer.valueOf(10), new PropertyChangedCallback() {

			public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) {
			}
		}));

	/**
	 * (overrides TickmarkValues.initialize)
	 */
	public void initialize(TickmarkValuesInitializationParameters initializationParameters) {
		super.initialize(initializationParameters);
		LogarithmicNumericSnapper snapper = new LogarithmicNumericSnapper(initializationParameters.getVisibleMinimum(), initializationParameters.getVisibleMaximum(), this.getLogarithmBase(), initializationParameters.getResolution());
		this.setInterval(1.0);
		this.setMinorCount((int) snapper.getMinorCount());

		// Clamping to Double.MIN_VALUE keeps the logarithm's argument positive when the visible
		// minimum is zero or negative.
		this.setFirstIndex((int) Math.floor(MathHelpers.logBase(Math.max(Double.MIN_VALUE, initializationParameters.getVisibleMinimum()), this.getLogarithmBase())));
		this.setLastIndex((int) Math.ceil(MathHelpers.logBase(Math.max(Double.MIN_VALUE, initializationParameters.getVisibleMaximum()), this.getLogarithmBase())));
	}

	/**
	 *	Setter for property LogarithmBase.
	 */
	public int setLogarithmBase(int value) {
		this.setValue(logarithmBaseProperty, value);
		return value;
	}

	/**
	 *  Gets the base number of the logarithm.
	 */
	public int getLogarithmBase() {
		return (Integer) this.getValue(logarithmBaseProperty);
	}

	private double majorValueAt(int tickIndex) {
		double majorLog = (tickIndex) * this.getInterval();
		// With interval 1, index 3 in base 10 gives 1000.
		return Math.pow(this.getLogarithmBase(), majorLog);
	}

	private double[] _majorValues = null;

	/**
	 * (overrides TickmarkValues.majorValuesArray)
	 */
	public double[] majorValuesArray() {
		int firstIndex = this.getFirstIndex();
		int lastIndex = this.getLastIndex();
		double visibleMaximum = this.getVisibleMaximum();

		int count = 0;
		int i;

		// Base 10 and visible range 5..2000 give indices 0 through 4; 10000 exceeds the maximum
		// and is skipped, leaving 1, 10, 100 and 1000.
		for (i = firstIndex;i <= lastIndex; i++) {
			double major = this.majorValueAt(i);
			if (major <= visibleMaximum) {
				count++;
			}
		}

		if (_majorValues == null || _majorValues.length != count) {
			_majorValues = new double[count];
		}

		double[] array = _majorValues;

		int pos = 0;
		for (i = firstIndex;i <= lastIndex; i++) {
			double major = majorValueAt(i);
			if (major <= visibleMaximum) {
				array[pos] = major;
				pos++;
			}
		}

		return array;
	}

	private double[] _minorValues = null;

	/**
	 * (overrides TickmarkValues.minorValuesArray)
	 */
	public double[] minorValuesArray() {
		int firstIndex = this.getFirstIndex();
		int lastIndex = this.getLastIndex();
		int logarithmBase = this.getLogarithmBase();
		int minorCount = this.getMinorCount();
		double visibleMaximum = this.getVisibleMaximum();

		int count = 0;
		int i, j;

		for (i = firstIndex;i <= lastIndex; i++) {
			double majorValue = this.majorValueAt(i);
			// With interval 1 this equals majorValue, so the minors are majorValue times 2, 3 and
			// so on.
			double minorInterval = Math.pow(logarithmBase, i);

			// The bound is minor count minus 1, so j runs from 1 to minorCount - 2: minor count 10
			// in base 10 puts 20 through 90 after the major at 10.
			for (j = 1;j < this.getMinorCount() - 1; j++) {
				double minor = majorValue + j * minorInterval;
				if (minor <= visibleMaximum) {
					count++;
				}
			}
		}

		if (_minorValues == null || _minorValues.length != count) {
			_minorValues = new double[count];
		}

		double[] array = _minorValues;

		int pos = 0;
		for (i = firstIndex;i <= lastIndex; i++) {
			double majorValue = this.majorValueAt(i);
			double minorInterval = Math.pow(logarithmBase, i);
			for (j = 1;j < this.getMinorCount() - 1; j++) {
				double minor = majorValue + j * minorInterval;

				if (minor <= visibleMaximum) {
					array[pos] = minor;
					pos++;
				}
			}
		}

		return array;
	}

	private static final double MINIMUM_VALUE_GREATER_THAN_ZERO = Double.MIN_VALUE;
}
