/*
 * A plain holder for an axis range: visible minimum and maximum, interval and minor-count
 * overrides, and resolution. Each setter returns the value it stores.
 */
package com.lorvotor.controls.charts;

public class RangeInfo
{
	public RangeInfo()
	{
		// Both overrides start at -1, unlike the Java default of 0 that the visible bounds and the
		// resolution keep.
		this.setIntervalOverride(-1);
		this.setMinorCountOverride(-1);
	}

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

}
