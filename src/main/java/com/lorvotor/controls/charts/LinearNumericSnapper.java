/*
 * Derives a tick interval, a minor tick count and a label precision from a visible range and a
 * pixel extent, all computed once in the constructor and read back through the getters. The
 * interval comes from nicenum, the range is widened outward to whole intervals, and the recounted
 * ticks then decide the minor subdivision.
 */
package com.lorvotor.controls.charts;

// Internal helper for LinearTickmarkValues. Computes a "nice" tick interval,
// a minor tick count and a display precision for a linear range.
class LinearNumericSnapper extends Snapper {
	public LinearNumericSnapper(double visibleMinimum, double visibleMaximum, double pixels) {
		this.initialize(visibleMinimum, visibleMaximum, pixels, 10);
	}

	public LinearNumericSnapper(double visibleMinimum, double visibleMaximum, double pixels, int minTicks) {
		this.initialize(visibleMinimum, visibleMaximum, pixels, minTicks);
	}

	private void initialize(double visibleMinimum, double visibleMaximum, double pixels, int minTicks) {
		this.setInterval(Double.NaN);
		this.setPrecision(0);

		this.setMinorCount(0);

		// When ticks is zero or less, the interval stays NaN while precision and minor count stay
		// 0.
		int ticks = Math.min(minTicks, (int) (pixels / Resolution));
		if (ticks > 0) {
			double range = this.nicenum(visibleMaximum - visibleMinimum, false);
			this.setInterval(this.nicenum(range / (ticks - 1), true));
			// The range is snapped outward: 3..97 with interval 20 gives 0..100 and 5 ticks.
			double graphmin = Math.floor(visibleMinimum / this.getInterval()) * this.getInterval();
			double graphmax = Math.ceil(visibleMaximum / this.getInterval()) * this.getInterval();
			ticks = (int) Math.round((graphmax - graphmin) / this.getInterval());

			// More than 10, 5 or 2 times Resolution pixels per major tick picks 10, 5 or 2 minors.
			if (pixels / ticks > 20d * Resolution / 2) {
				this.setMinorCount(10);
			} else if (pixels / ticks > 20d * Resolution / 4) {
				this.setMinorCount(5);
			} else if (pixels / ticks > 20d * Resolution / 10) {
				this.setMinorCount(2);
			}

			// An interval of 0.05 gives floor(log10) = -2 and precision 2, while intervals of 1 or
			// more clamp to 0.
			this.setPrecision(Math.max(-(int) Math.floor(Math.log10(this.getInterval())), 0));
		}

	}

	private double _interval;

	private double setInterval(double value) {
		this._interval = value;
		return value;
	}

	public double getInterval() {
		return this._interval;
	}

	private int _precision;

	private int setPrecision(int value) {
		this._precision = value;
		return value;
	}

	public int getPrecision() {
		return this._precision;
	}

	private int _minorCount;

	private int setMinorCount(int value) {
		this._minorCount = value;
		return value;
	}

	public int getMinorCount() {
		return this._minorCount;
	}

}
