/*
 * Carries the inputs for TickmarkValues.initialize as plain get/set pairs: the visible and actual
 * ranges, resolution, interval settings, category mode, viewport and window rectangles, inversion
 * and three callbacks. Nothing is validated or derived here, and each setter returns the value it
 * was passed. Unset numbers read as 0, flags as false and references as null, so the caller must
 * fill every field the consumer relies on.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.Func__4;
import com.lorvotor.system.uicore.Rect;

/**
* Describes the parameters that are used to initialize a TickmarkValues instance.
*/
public class TickmarkValuesInitializationParameters
{
	private double _visibleMinimum;

	public double setVisibleMinimum(double value)
	{
		_visibleMinimum = value;
		return value;
	}
	public double getVisibleMinimum()
	{
			return _visibleMinimum;
	}

	private double _visibleMaximum;

	public double setVisibleMaximum(double value)
	{
		_visibleMaximum = value;
		return value;
	}
	public double getVisibleMaximum()
	{
			return _visibleMaximum;
	}

	private double _actualMinimum;

	public double setActualMinimum(double value)
	{
		_actualMinimum = value;
		return value;
	}
	public double getActualMinimum()
	{
			return _actualMinimum;
	}

	private double _actualMaximum;

	public double setActualMaximum(double value)
	{
		_actualMaximum = value;
		return value;
	}
	public double getActualMaximum()
	{
			return _actualMaximum;
	}

	private double _resolution;

	public double setResolution(double value)
	{
		_resolution = value;
		return value;
	}
	public double getResolution()
	{
			return _resolution;
	}

	/**
	 * The flag and the user interval are stored independently. Setting the interval does not set
	 * this flag, so both must be set for a user interval to be signalled.
	 */
	private boolean _hasUserInterval;

	public boolean setHasUserInterval(boolean value)
	{
		_hasUserInterval = value;
		return value;
	}
	public boolean getHasUserInterval()
	{
			return _hasUserInterval;
	}

	private double _userInterval;

	public double setUserInterval(double value)
	{
		_userInterval = value;
		return value;
	}
	public double getUserInterval()
	{
			return _userInterval;
	}

	/**
	 * Stored separately from the user interval and its flag, and nothing here links these values.
	 */
	private double _intervalOverride;

	public double setIntervalOverride(double value)
	{
		_intervalOverride = value;
		return value;
	}
	public double getIntervalOverride()
	{
			return _intervalOverride;
	}

	private int _minorCountOverride;

	public int setMinorCountOverride(int value)
	{
		_minorCountOverride = value;
		return value;
	}
	public int getMinorCountOverride()
	{
			return _minorCountOverride;
	}

	private CategoryMode _mode;

	public CategoryMode setMode(CategoryMode value)
	{
		_mode = value;
		return value;
	}
	public CategoryMode getMode()
	{
			return _mode;
	}

	private int _mode2GroupCount;

	public int setMode2GroupCount(int value)
	{
		_mode2GroupCount = value;
		return value;
	}
	public int getMode2GroupCount()
	{
			return _mode2GroupCount;
	}

	/**
	 * The viewport and window rectangles are held by reference as given, so if a Rect is mutable,
	 * changing it after passing it also changes what the consumer sees.
	 */
	private Rect _viewport;

	public Rect setViewport(Rect value)
	{
		_viewport = value;
		return value;
	}
	public Rect getViewport()
	{
			return _viewport;
	}

	private Rect _window;

	public Rect setWindow(Rect value)
	{
		_window = value;
		return value;
	}
	public Rect getWindow()
	{
			return _window;
	}

	private boolean _isInverted;

	public boolean setIsInverted(boolean value)
	{
		_isInverted = value;
		return value;
	}
	public boolean getIsInverted()
	{
			return _isInverted;
	}

	/**
	 * The callbacks are stored as given and never invoked here. A consumer that calls one must
	 * allow for null when it was not set.
	 */
	private Func__4<Double, Rect, Rect, Double> _getScaledValue;

	public Func__4<Double, Rect, Rect, Double> setGetScaledValue(Func__4<Double, Rect, Rect, Double> value)
	{
		_getScaledValue = value;
		return value;
	}
	public Func__4<Double, Rect, Rect, Double> getGetScaledValue()
	{
			return _getScaledValue;
	}

	private GetGroupCenterHandler _getGroupCenter;

	public GetGroupCenterHandler setGetGroupCenter(GetGroupCenterHandler value)
	{
		_getGroupCenter = value;
		return value;
	}
	public GetGroupCenterHandler getGetGroupCenter()
	{
			return _getGroupCenter;
	}

	private GetUnscaledGroupCenterHandler _getUnscaledGroupCenter;

	public GetUnscaledGroupCenterHandler setGetUnscaledGroupCenter(GetUnscaledGroupCenterHandler value)
	{
		_getUnscaledGroupCenter = value;
		return value;
	}
	public GetUnscaledGroupCenterHandler getGetUnscaledGroupCenter()
	{
			return _getUnscaledGroupCenter;
	}

}
