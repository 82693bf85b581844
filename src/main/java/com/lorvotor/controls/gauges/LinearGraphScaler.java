package com.lorvotor.controls.gauges;

/**
 * Maps values between the minimum and maximum onto pixel positions from start to end along a
 * linear scale; an inverted scale puts the minimum at the end.
 */
public class LinearGraphScaler
{
	private double _minimumValue;
	private double _maximumValue;
	private double _start;
	private double _end;
	private boolean _isInverted;

	public LinearGraphScaler(double minimumValue, double maximumValue, double start, double end, boolean isInverted)
	{
		_minimumValue = minimumValue;
		_maximumValue = maximumValue;
		_start = start;
		_end = end;
		_isInverted = isInverted;
	}

	/**
	 * With 0 to 100 over 20 to 360, 50 gives 190 (and 190 inverted as well, 25 gives 105 or 275).
	 */
	public double scale(double value)
	{
		double fraction = (value - _minimumValue) / (_maximumValue - _minimumValue);
		return _isInverted ? _end - fraction * (_end - _start) : _start + fraction * (_end - _start);
	}

	public double unscale(double position)
	{
		double fraction = _isInverted ? (_end - position) / (_end - _start) : (position - _start) / (_end - _start);
		return _minimumValue + fraction * (_maximumValue - _minimumValue);
	}
}
