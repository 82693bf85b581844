package com.lorvotor.controls.charts;

/**
 * Holds the information about old and new axis min/max.
*/
public class AxisRangeChangedEvent
{
	/**
	 * All four values start at 0.0 and have public setters. Nothing keeps the old and new values
	 * consistent with each other.
	 */
	private double _OldMinimumValue;
	/**
	 * Gets the old minimum value.
	*/
	public double setOldMinimumValue(double value)
	{
		this._OldMinimumValue = value;
		return value;
		
	}
	public double getOldMinimumValue()
	{
		return this._OldMinimumValue;
		
	}
	private double _MinimumValue;
	/**
	 * Gets the new minimum value.
	*/
	public double setMinimumValue(double value)
	{
		this._MinimumValue = value;
		return value;
		
	}
	public double getMinimumValue()
	{
		return this._MinimumValue;
		
	}
	private double _OldMaximumValue;
	/**
	 * Gets the old maximum value.
	*/
	public double setOldMaximumValue(double value)
	{
		this._OldMaximumValue = value;
		return value;
		
	}
	public double getOldMaximumValue()
	{
		return this._OldMaximumValue;
		
	}
	private double _MaximumValue;
	/**
	 * Gets the new maximum value.
	*/
	public double setMaximumValue(double value)
	{
		this._MaximumValue = value;
		return value;
		
	}
	public double getMaximumValue()
	{
		return this._MaximumValue;
		
	}
}
