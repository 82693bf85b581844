package com.lorvotor.controls.gauges;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.Tuple__2;
import com.lorvotor.system.uicore.media.SweepDirection;

/**
 * Maps values between the minimum and maximum onto angles of the scale arc. The angles are given
 * in degrees and kept in radians. getStartAngle and getEndAngle are the arc's ends in drawing
 * (clockwise) order, the end always past the start: 135 to 45 degrees clockwise gives 2.36 to
 * 7.07 rad (270 degrees). A counterclockwise scale puts the minimum at the larger angle.
 */
public class RadialGaugeScaler
{
	private double _minimumValue;
	private double _maximumValue;
	private double _startAngle;
	private double _endAngle;
	private boolean _isClockwise;

	public RadialGaugeScaler(double minimumValue, double maximumValue, double startAngle, double endAngle, SweepDirection sweepDirection)
	{
		_minimumValue = minimumValue;
		_maximumValue = maximumValue;
		_isClockwise = sweepDirection != SweepDirection.COUNTERCLOCKWISE;

		// The sweep is taken in the scale's own direction and lies in (0, 360]; equal angles make
		// a full turn.
		double sweep = _isClockwise ? endAngle - startAngle : startAngle - endAngle;
		while (sweep <= 0)
		{
			sweep += 360;
		}
		while (sweep > 360)
		{
			sweep -= 360;
		}

		double first = _isClockwise ? startAngle : endAngle;
		first = first % 360;
		if (first < 0)
		{
			first += 360;
		}

		_startAngle = first * Math.PI / 180;
		_endAngle = (first + sweep) * Math.PI / 180;
	}

	public double getStartAngle()
	{
		return _startAngle;
	}

	public double getEndAngle()
	{
		return _endAngle;
	}

	/**
	 * The angle for a value; values outside the range give angles past the arc's ends.
	 */
	public double scale(double value)
	{
		double fraction = (value - _minimumValue) / (_maximumValue - _minimumValue);
		return _isClockwise ? _startAngle + fraction * (_endAngle - _startAngle) : _endAngle - fraction * (_endAngle - _startAngle);
	}

	public double unscale(double angle)
	{
		double fraction = _isClockwise ? (angle - _startAngle) / (_endAngle - _startAngle) : (_endAngle - angle) / (_endAngle - _startAngle);
		return _minimumValue + fraction * (_maximumValue - _minimumValue);
	}

	/**
	 * Puts the angles of two scaled values (the lower value's first) in drawing order.
	 */
	public static Tuple__2<Double, Double> normalizeAngles(double startAngle, double endAngle, SweepDirection sweepDirection)
	{
		if (sweepDirection == SweepDirection.COUNTERCLOCKWISE)
		{
			return new Tuple__2<Double, Double>(new TypeInfo(Double.class), new TypeInfo(Double.class), endAngle, startAngle);
		}

		return new Tuple__2<Double, Double>(new TypeInfo(Double.class), new TypeInfo(Double.class), startAngle, endAngle);
	}
}
