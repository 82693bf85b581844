package com.lorvotor.controls.gauges.visualdata;

/**
 * A radial gauge's exported needle: its rotation in degrees.
 */
public class NeedleVisualData
{
	private double _angle;

	public double setAngle(double value)
	{
		_angle = value;
		return value;
	}

	public double getAngle()
	{
		return _angle;
	}
}
