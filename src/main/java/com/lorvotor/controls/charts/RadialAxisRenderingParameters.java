/*
 * Stores the geometry used to draw a radial axis: a length range, a center point, a crossing
 * angle, an angle range and an effective maximum. Each setter stores its value and returns it
 * unchanged.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.Point;

/**
 * Adds the radial geometry to the category axis parameters it inherits.
 */
public class RadialAxisRenderingParameters extends CategoryAxisRenderingParameters implements IPolarRadialRenderingParameters
{
	private double _minLength;
	/**
	 * Each setter returns the value it stores, so a call can also be used as an expression in an
	 * assignment.
	 */
	public double setMinLength(double value)
	{
		_minLength = value;
		return value;
	}
	public double getMinLength()
	{
		return _minLength;
	}
	private double _maxLength;
	public double setMaxLength(double value)
	{
		_maxLength = value;
		return value;
	}
	public double getMaxLength()
	{
		return _maxLength;
	}
	private Point _center;
	public Point setCenter(Point value)
	{
		_center = value;
		return value;
	}
	public Point getCenter()
	{
		return _center;
	}
	private double _crossingAngleRadians;
	public double setCrossingAngleRadians(double value)
	{
		_crossingAngleRadians = value;
		return value;
	}
	public double getCrossingAngleRadians()
	{
		return _crossingAngleRadians;
	}
	private double _minAngle;
	public double setMinAngle(double value)
	{
		_minAngle = value;
		return value;
	}
	public double getMinAngle()
	{
		return _minAngle;
	}
	private double _maxAngle;
	public double setMaxAngle(double value)
	{
		_maxAngle = value;
		return value;
	}
	public double getMaxAngle()
	{
		return _maxAngle;
	}
	private double _effectiveMaximum;
	public double setEffectiveMaximum(double value)
	{
		_effectiveMaximum = value;
		return value;
	}
	public double getEffectiveMaximum()
	{
		return _effectiveMaximum;
	}
	
}
