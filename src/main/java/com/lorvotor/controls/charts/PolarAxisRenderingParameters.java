package com.lorvotor.controls.charts;

import com.lorvotor.system.Point;

/**
 * Rendering parameters for a polar axis.
 */
public class PolarAxisRenderingParameters extends NumericAxisRenderingParameters implements IPolarRadialRenderingParameters
{
	/**
	 * A plain value holder for IPolarRadialRenderingParameters. Each setter returns the value it
	 * assigned.
	 */
	private double _minLength;

	/**
	 * The minimum length.
	 */
	@Override
	public double setMinLength(double value)
	{
		return _minLength = value;
	}

	/**
	 * The minimum length.
	 */
	@Override
	public double getMinLength()
	{
		return _minLength;
	}

	private double _maxLength;

	/**
	 * The maximum length.
	 */
	@Override
	public double setMaxLength(double value)
	{
		return _maxLength = value;
	}

	/**
	 * The maximum length.
	 */
	@Override
	public double getMaxLength()
	{
		return _maxLength;
	}

	/**
	 * Stays null until set. Nothing here validates it.
	 */
	private Point _center;

	/**
	 * The center for the polar axes.
	 */
	@Override
	public Point setCenter(Point value)
	{
		return _center = value;
	}

	/**
	 * The center for the polar axes.
	 */
	@Override
	public Point getCenter()
	{
		return _center;
	}

	private double _minAngle;

	/**
	 * The minimum angle for the polar axes.
	 */
	@Override
	public double setMinAngle(double value)
	{
		return _minAngle = value;
	}

	/**
	 * The minimum angle for the polar axes.
	 */
	@Override
	public double getMinAngle()
	{
		return _minAngle;
	}

	private double _maxAngle;

	/**
	 * The maximum angle for the polar axes.
	 */
	@Override
	public double setMaxAngle(double value)
	{
		return _maxAngle = value;
	}

	/**
	 * The maximum angle for the polar axes.
	 */
	@Override
	public double getMaxAngle()
	{
		return _maxAngle;
	}

	/**
	 * This is the only angle here whose unit, radians, is stated.
	 */
	private double _crossingAngleRadians;

	/**
	 * The crossing angle in radians.
	 */
	@Override
	public double setCrossingAngleRadians(double value)
	{
		return _crossingAngleRadians = value;
	}

	/**
	 * The crossing angle in radians.
	 */
	@Override
	public double getCrossingAngleRadians()
	{
		return _crossingAngleRadians;
	}

	private double _effectiveMaximum;

	/**
	 * The effective maximum value.
	 */
	@Override
	public double setEffectiveMaximum(double value)
	{
		return _effectiveMaximum = value;
	}

	/**
	 * The effective maximum value.
	 */
	@Override
	public double getEffectiveMaximum()
	{
		return _effectiveMaximum;
	}
}
