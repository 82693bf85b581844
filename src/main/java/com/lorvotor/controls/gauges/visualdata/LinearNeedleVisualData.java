package com.lorvotor.controls.gauges.visualdata;

/**
 * A linear gauge's exported needle value.
 */
public class LinearNeedleVisualData extends ToolTipItemVisualData
{
	private double _value;

	public double setValue(double value)
	{
		_value = value;
		return value;
	}

	public double getValue()
	{
		return _value;
	}
}
