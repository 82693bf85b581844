package com.lorvotor.controls.charts;

/**
 * Represents information about an axis label.
 */
public class AxisLabelInfo
{
	private double _labelPosition;

	/**
	 * Gets or sets the position.
	 */
	public double setLabelPosition(double value)
	{
		// Plain holder; the setter returns the stored value so it can be used inside an
		// expression.
		_labelPosition = value;
		return value;
	}

	public double getLabelPosition()
	{
		return _labelPosition;
	}

	private String _labelString;

	/**
	 * Gets or sets the label.
	 */
	public String setLabelString(String value)
	{
		// Returns the stored string, which may be null.
		_labelString = value;
		return value;
	}

	public String getLabelString()
	{
		return _labelString;
	}
}
