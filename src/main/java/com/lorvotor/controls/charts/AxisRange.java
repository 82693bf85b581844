package com.lorvotor.controls.charts;

import com.lorvotor.Caster;

/**
 * Stores the minimum and maximum values of an axis.
*/
public class AxisRange
{
	/**
	 * Initializes the minimum and maximum values of an axis.
	 * 
	 * @param minimum
	 * The minimum value
	 * @param maximum
	 * The maximum value
	*/
	public AxisRange(double minimum, double maximum)
	{
		// The bounds are stored as given. Nothing checks that minimum is at most maximum.
		this.setMinimum(minimum);
		this.setMaximum(maximum);
		
	}
	private double _Minimum;
	private double setMinimum(double value)
	{
		this._Minimum = value;
		return value;
		
	}
	/**
	 * Gets the minimum value of the axis.
	*/
	public double getMinimum()
	{
		return this._Minimum;
		
	}
	private double _Maximum;
	private double setMaximum(double value)
	{
		this._Maximum = value;
		return value;
		
	}
	/**
	 * Gets the maximum value of the axis.
	*/
	public double getMaximum()
	{
		return this._Maximum;
		
	}
	public boolean equals(AxisRange other)
	{
		// Plain == comparison, so a range with a NaN bound never equals anything. 0.0 and -0.0
		// count as equal.
		return other != null && this.getMinimum() == other.getMinimum() && this.getMaximum() == other.getMaximum();
		
	}
	public boolean equals(Object other)
	{
		return this.equals(Caster.dynamicCast(other, AxisRange.class));
		
	}
	public int hashCode()
	{
		// Adding 0.0 turns -0.0 into 0.0, since equals treats them as the same bound.
		long minimumBits = Double.doubleToLongBits(this.getMinimum() + 0.0);
		long maximumBits = Double.doubleToLongBits(this.getMaximum() + 0.0);
		return 31 * (int)(minimumBits ^ (minimumBits >>> 32)) + (int)(maximumBits ^ (maximumBits >>> 32));
		
	}
}
