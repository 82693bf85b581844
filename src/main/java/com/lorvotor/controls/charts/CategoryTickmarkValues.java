/*
 * Computes the tick positions for a category axis. initialize picks an interval and an index range
 * from the visible and actual range, and the two array methods turn that range into major and
 * minor tick values. The interval, first and last index and minor count are stored through base
 * class setters during initialize, so initialize must run before either array method. The major
 * and minor arrays are cached in fields and refilled in place when their length is unchanged, so a
 * returned array is overwritten by the next call.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.uicore.Rect;

public class CategoryTickmarkValues extends TickmarkValues
{
	private CategoryMode _mode;
	private int _mode2GroupCount;
	private Rect _viewport;
	private Rect _window;
	private boolean _isInverted;
	private GetUnscaledGroupCenterHandler _getUnscaledGroupCenter;
	public CategoryTickmarkValues()
	{
	}



	public CategoryMode setMode(CategoryMode value)
	{
		this._mode = value;
		return value;
	}
	public CategoryMode getMode()
	{
		return this._mode;
	}

	public int setMode2GroupCount(int value)
	{
		this._mode2GroupCount = value;
		return value;
	}
	public int getMode2GroupCount()
	{
		return this._mode2GroupCount;
	}

	public Rect setViewport(Rect value)
	{
		this._viewport = value;
		return value;
	}
	public Rect getViewport()
	{
		return this._viewport;
	}

	public Rect setWindow(Rect value)
	{
		this._window = value;
		return value;
	}
	public Rect getWindow()
	{
		return this._window;
	}

	public boolean setIsInverted(boolean value)
	{
		this._isInverted = value;
		return value;
	}
	public boolean getIsInverted()
	{
		return this._isInverted;
	}

	public GetUnscaledGroupCenterHandler setGetUnscaledGroupCenter(GetUnscaledGroupCenterHandler value)
	{
		this._getUnscaledGroupCenter = value;
		return value;
	}
	public GetUnscaledGroupCenterHandler getGetUnscaledGroupCenter()
	{
		return this._getUnscaledGroupCenter;
	}

	@Override 
	public void initialize(TickmarkValuesInitializationParameters initializationParameters)
	{
		super.initialize(initializationParameters);

		CategoryMode mode = initializationParameters.getMode();
		this.setMode(mode);
		this.setMode2GroupCount(initializationParameters.getMode2GroupCount());
		this.setViewport(initializationParameters.getViewport());
		this.setWindow(initializationParameters.getWindow());
		this.setIsInverted(initializationParameters.getIsInverted());
		this.setGetUnscaledGroupCenter(initializationParameters.getGetUnscaledGroupCenter());

		LinearCategorySnapper snapper = new LinearCategorySnapper(initializationParameters.getVisibleMinimum(), initializationParameters.getVisibleMaximum(), initializationParameters.getResolution(), initializationParameters.getUserInterval(), mode);
		double interval = snapper.getInterval();
		// An override of exactly -1.0 means none was given; any other value replaces the snapped
		// interval.
		if (initializationParameters.getIntervalOverride() != -1.0)
		{
			interval = initializationParameters.getIntervalOverride();
		}
		// Indexes count whole intervals from the actual minimum and are rounded outward so the
		// ticks cover the visible range: actual minimum 0, visible range 3 to 17 and interval 5
		// give first 0 and last 4.
		double firstValue = Math.floor((initializationParameters.getVisibleMinimum() - initializationParameters.getActualMinimum()) / interval);
		double lastValue = Math.ceil((initializationParameters.getVisibleMaximum() - initializationParameters.getActualMinimum()) / interval);
		int first = (int)firstValue;
		int last = (int)lastValue;
		int minorCount = (int)snapper.getMinorCount();
		if (initializationParameters.getMinorCountOverride() != -1)
		{
			minorCount = initializationParameters.getMinorCountOverride();
		}
		this.setInterval(interval);
		this.setFirstIndex(first);
		this.setLastIndex(last);
		this.setMinorCount(minorCount);
		this.setActualMinimum(initializationParameters.getActualMinimum());
	}

	private double _actualMinimum;
	private double setActualMinimum(double value)
	{
		this._actualMinimum = value;
		return value;
	}
	private double getActualMinimum()
	{
		return this._actualMinimum;
	}

	private double[] _majorValues = null;
	@Override 
	public double[] majorValuesArray()
	{
		int firstIndex = this.getFirstIndex();
		// Both ends are inclusive, and a last index below the first gives an empty array. With
		// first 0, last 4, interval 5 and actual minimum 0 the values are 0, 5, 10, 15, 20.
		int count = this.getLastIndex() - firstIndex + 1;
		if (count < 0)
		{
			count = 0;
		}
		if (_majorValues == null || _majorValues.length != count)
		{
			_majorValues = new double[count];
		}
		double[] array = _majorValues;
		for (int i = 0; i < count; i++)
		{
			double major = this.getActualMinimum() + (i + firstIndex) * this.getInterval();
			array[i] = major;
		}
		return array;
	}

	private double[] _minorValues;
	@Override 
	public double[] minorValuesArray()
	{
		double interval = this.getInterval();
		int lastIndex = this.getLastIndex();
		int firstIndex = this.getFirstIndex();
		int mode2GroupCount = this.getMode2GroupCount();
		CategoryMode mode = this.getMode();
		double maxCategoryWidth = 20;
		// Caps how many categories per interval get minor ticks; the offsets below still step by
		// the full, uncapped interval.
		interval = Math.min(interval, maxCategoryWidth);
		int count = 0;
		// This pass only counts, so the array can be sized before it is filled. For each index
		// from first up to but not including last it adds whole categories times groups, and it
		// adds nothing in MODE0 or when there are no groups.
		for (int i = firstIndex; i < lastIndex; i++)
		{
			if (mode != CategoryMode.MODE0 && mode2GroupCount != 0)
			{
				for (int categoryNumber = 0; categoryNumber < (int)interval; categoryNumber++)
				{
					for (int groupNumber = 0; groupNumber < mode2GroupCount; groupNumber++)
					{
						count++;
					}
				}
			}
		}
		if (_minorValues == null || _minorValues.length != count)
		{
			_minorValues = new double[count];
		}
		double[] array = _minorValues;
		int pos = 0;
		for (int i = firstIndex; i < lastIndex; i++)
		{
			if (mode != CategoryMode.MODE0 && mode2GroupCount != 0)
			{
				for (int categoryNumber = 0; categoryNumber < (int)interval; categoryNumber++)
				{
					for (int groupNumber = 0; groupNumber < mode2GroupCount; groupNumber++)
					{
						// The center handler must be set whenever this branch runs. Each minor
						// value is the category offset plus the group's center: interval 2,
						// indexes 0 to 2 and one group centered at 0.5 give 0.5, 1.5, 2.5, 3.5.
						double center = this.getGetUnscaledGroupCenter().invoke(groupNumber);
						double minorValue = categoryNumber + i * this.getInterval() + center;
						array[pos] = minorValue;
						pos++;
					}
				}
			}
		}
		return this._minorValues;
	}

}
