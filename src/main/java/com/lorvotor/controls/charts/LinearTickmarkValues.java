/*
 * Produces evenly spaced tick values for a linear axis. initialize must run first: it chooses the
 * interval and minor count, stores the first and last tick indices counted from the actual
 * minimum, and records that minimum, and the two array methods then rebuild their values from this
 * state. Each array is cached and reused while its length is unchanged, so a later call overwrites
 * an array returned earlier.
 */
package com.lorvotor.controls.charts;

/**
 *  Provides interval-based tick mark positions on a linear axis.
 */
public class LinearTickmarkValues extends TickmarkValues {
	/**
	 *  Creates a new object.
	 */
	public LinearTickmarkValues() {
		// A MinTicks of 0 makes initialize use the snapper's default of 10.
		this.setMinTicks(0);
	}

	/**
	 *	Setter for property MinTicks.
	 */
	public int setMinTicks(int value) {
		_minTicks = value;
		return value;
	}

	private int _minTicks;

	/**
	 *  Gets the minimum number of major ticks to produce. This value may be ignored if too many ticks are generated.
	 */
	public int getMinTicks() {
		return _minTicks;
	}

	/**
	 * (overrides TickmarkValues.initialize)
	 */
	public void initialize(TickmarkValuesInitializationParameters initializationParameters) {
		super.initialize(initializationParameters);
		LinearNumericSnapper snapper;

		if (this.getMinTicks() != 0) {
			// The resolution parameter is passed as the snapper's pixel extent.
			snapper = new LinearNumericSnapper(initializationParameters.getVisibleMinimum(), initializationParameters.getVisibleMaximum(), initializationParameters.getResolution(), this.getMinTicks());
		} else {
			snapper = new LinearNumericSnapper(initializationParameters.getVisibleMinimum(), initializationParameters.getVisibleMaximum(), initializationParameters.getResolution());
		}
		this.setInterval(snapper.getInterval());

		// A positive user interval replaces the snapped one only when it yields fewer than 1000
		// intervals over the visible range; an interval override other than -1 then replaces
		// either.
		if (initializationParameters.getHasUserInterval() && initializationParameters.getUserInterval() > 0 && (initializationParameters.getVisibleMaximum() - initializationParameters.getVisibleMinimum()) / initializationParameters.getUserInterval() < 1000f) {
			this.setInterval(initializationParameters.getUserInterval());
		}

		if (initializationParameters.getIntervalOverride() != -1) {
			this.setInterval(initializationParameters.getIntervalOverride());
		}

		// Indices count whole intervals from the actual minimum: minimum 0, visible range 3..97
		// and interval 20 give indices 0 through 5.
		this.setFirstIndex((int) Math.floor((initializationParameters.getVisibleMinimum() - initializationParameters.getActualMinimum()) / this.getInterval()));

		this.setLastIndex((int) Math.ceil((initializationParameters.getVisibleMaximum() - initializationParameters.getActualMinimum()) / this.getInterval()));

		this.setMinorCount(snapper.getMinorCount());

		if (initializationParameters.getMinorCountOverride() != -1) {
			this.setMinorCount(initializationParameters.getMinorCountOverride());
		}

		// Both array methods add their offsets to this stored minimum.
		this.setActualMinimum(initializationParameters.getActualMinimum());
	}

	private double setActualMinimum(double value) {
		_actualMinimum = value;
		return value;
	}

	private double _actualMinimum;

	private double getActualMinimum() {
		return _actualMinimum;
	}

	private double[] _majorValues = null;

	/**
	 * (overrides TickmarkValues.majorValuesArray)
	 */
	public double[] majorValuesArray() {
		int count = 0;

		int i;
		int firstIndex = this.getFirstIndex();
		// A NaN interval yields an empty array, and so does a last index below the first.
		if (!Double.isNaN(this.getInterval())) {
			count = this.getLastIndex() - firstIndex + 1;
			if (count < 0) {
				count = 0;
			}
		}

		if (_majorValues == null || _majorValues.length != count) {
			_majorValues = new double[count];
		}

		double[] array = _majorValues;

		for (i = 0;i < count; i++) {
			// With the example above this produces 0, 20, 40, 60, 80 and 100.
			double major = this.getActualMinimum() + (i + firstIndex) * this.getInterval();
			array[i] = major;
		}

		return array;
	}

	private double[] _minorValues = null;

	/**
	 * (overrides TickmarkValues.minorValuesArray)
	 */
	public double[] minorValuesArray() {
		int i;
		int j;
		int firstIndex = this.getFirstIndex();
		int lastIndex = this.getLastIndex();
		int minorCount = this.getMinorCount();

		double interval = this.getInterval();
		double actualMinimum = this.getActualMinimum();
		double visibleMaximum = this.getVisibleMaximum();
		double minorSpan = interval / minorCount;

		int count = 0;
		int pos = 0;

		// Counts first and fills in a second pass so the array length matches exactly; minors come
		// from intervals firstIndex to lastIndex - 1, are dropped above the visible maximum, and a
		// minor count of 0 or 1 yields none.
		for (i = firstIndex;i < lastIndex; i++) {
			for (j = 1;j < minorCount; j++) {
				// Minor count 5 and interval 20 give a span of 4, so the interval at index 0
				// yields 4, 8, 12 and 16.
				double minor = i * interval + actualMinimum + j * minorSpan;
				if (minor <= visibleMaximum) {
					count++;
				}
			}
		}

		if (_minorValues == null || _minorValues.length != count) {
			_minorValues = new double[count];
		}

		double[] array = _minorValues;
		for (i = firstIndex;i < lastIndex; i++) {
			for (j = 1;j < minorCount; j++) {
				double minor = i * interval + actualMinimum + j * minorSpan;
				if (minor <= this.getVisibleMaximum()) {
					array[pos] = minor;
					pos++;
				}
			}
		}

		return array;
	}
}
