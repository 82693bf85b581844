/*
 * Keeps a bullet graph's exported value as one double; the setter returns what it stored.
 */
package com.lorvotor.controls.gauges.visualdata;

/**
 * A bullet graph's exported value.
 */
public class ValueVisualData extends ToolTipItemVisualData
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
