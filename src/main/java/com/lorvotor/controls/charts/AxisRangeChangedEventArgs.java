package com.lorvotor.controls.charts;

import com.lorvotor.system.EventArgs;

/**
 * Holds the information about old and new axis min/max.
 * Arguments for the AxisRangeChanged event.
*/
public class AxisRangeChangedEventArgs extends EventArgs
{
	/**
	 * The setters are private, so all four values are fixed once the constructor has run.
	 */
	private double _OldMinimumValue;
/**
 * Gets the old minimum value.
*/
	private double setOldMinimumValue(double value)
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
	private double setMinimumValue(double value)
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
	private double setOldMaximumValue(double value)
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
	private double setMaximumValue(double value)
	{
		this._MaximumValue = value;
		return value;
		
	}
	public double getMaximumValue()
	{
		return this._MaximumValue;
		
	}
/**
 * Initializes a new AxisRangeChangedEventArgs.
*/
	public AxisRangeChangedEventArgs(double oldMinimumValue, double minimumValue, double oldMaximumValue, double maximumValue)
	{
		// Argument order is old min, new min, old max, new max. Swapping the middle two would pair
		// the values wrongly without any error.
		this.setOldMinimumValue(oldMinimumValue);
		this.setMinimumValue(minimumValue);
		this.setOldMaximumValue(oldMaximumValue);
		this.setMaximumValue(maximumValue);
		
	}
}
