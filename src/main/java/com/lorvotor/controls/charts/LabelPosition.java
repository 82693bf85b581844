package com.lorvotor.controls.charts;

/**
 * Where an axis label goes along its label panel: a pixel position (or, on an angle axis, an
 * angle).
 */
public class LabelPosition
{
	private double _value;

	public LabelPosition(double value)
	{
		_value = value;
	}

	public double getValue()
	{
		return _value;
	}
}
