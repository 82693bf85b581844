package com.lorvotor.controls.charts;

/**
 * Chooses the label interval of a category axis: the axis's own interval when it has one, else a
 * whole number of categories from the 1-2-5 series that keeps at most one mark per Resolution
 * pixels (at most ten marks). Outside MODE0 each category of an interval gets a minor division.
 */
public class LinearCategorySnapper extends Snapper
{
	private double _interval = Double.NaN;
	private double _minorCount = 0;

	public LinearCategorySnapper(double visibleMinimum, double visibleMaximum, double pixels, double interval, CategoryMode categoryMode)
	{
		if (!Double.isNaN(interval) && interval > 0)
		{
			_interval = interval;
		}
		else
		{
			int ticks = Math.min(10, (int)(pixels / Resolution));
			double range = visibleMaximum - visibleMinimum;
			if (ticks > 0 && range > 0)
			{
				_interval = Math.max(1.0, Math.ceil(nicenum(range / ticks, true)));
			}
			else if (ticks > 0)
			{
				_interval = 1.0;
			}
		}
		if (categoryMode != CategoryMode.MODE0 && _interval >= 1)
		{
			_minorCount = Math.floor(_interval);
		}
	}

	public double getInterval()
	{
		return _interval;
	}

	public double getMinorCount()
	{
		return _minorCount;
	}
}
