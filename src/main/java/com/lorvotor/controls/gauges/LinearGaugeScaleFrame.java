package com.lorvotor.controls.gauges;

/**
 * A linear gauge's scale frame, with its needle (null until the value first lies on the scale).
 */
public class LinearGaugeScaleFrame extends LinearGraphScaleFrame
{
	private LinearGraphNeedleFrame _needle;

	public LinearGraphNeedleFrame setNeedle(LinearGraphNeedleFrame value)
	{
		_needle = value;
		return value;
	}

	public LinearGraphNeedleFrame getNeedle()
	{
		return _needle;
	}

	@Override
	public void interpolate(double p, LinearGraphScaleFrame previous, LinearGraphScaleFrame next)
	{
		super.interpolate(p, previous, next);
		LinearGraphNeedleFrame previousNeedle = ((LinearGaugeScaleFrame)previous).getNeedle();
		LinearGraphNeedleFrame nextNeedle = ((LinearGaugeScaleFrame)next).getNeedle();
		setNeedle(previousNeedle == null || nextNeedle == null ? nextNeedle : LinearGraphNeedleFrame.interpolate(p, 1 - p, previousNeedle, nextNeedle));
	}
}
