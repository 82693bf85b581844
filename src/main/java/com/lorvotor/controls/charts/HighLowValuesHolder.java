package com.lorvotor.controls.charts;

import com.lorvotor.system.collections.generic.IList__1;

public class HighLowValuesHolder extends ValuesHolder
{
	public HighLowValuesHolder()
	{
	}

	private IList__1<Double> _highValues;
	/**
	 * The values to show at the high end of the candles.
	 */
	public IList__1<Double> setHighValues(IList__1<Double> value)
	{
		_highValues = value;
		return value;
	}

	public IList__1<Double> getHighValues()
	{
		return _highValues;
	}

	private IList__1<Double> _lowValues;
	/**
	 * The values to show at the low end of the candles.
	 */
	public IList__1<Double> setLowValues(IList__1<Double> value)
	{
		_lowValues = value;
		return value;
	}

	public IList__1<Double> getLowValues()
	{
		return _lowValues;
	}

	@Override
	public int getCount()
	{
		// If either list is unset, the count is 0 instead of throwing.
		if (getHighValues() == null || getLowValues() == null)
		{
			return 0;
		}
		else
		{
			// The count is the shorter list's length. For example, 10 highs and 8 lows give 8, so
			// indices past the shorter list are never counted.
			return Math.min(getHighValues().getCount(), getLowValues().getCount());
		}
	}
}
