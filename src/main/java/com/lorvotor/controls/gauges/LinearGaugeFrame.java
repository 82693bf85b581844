package com.lorvotor.controls.gauges;

/**
 * One animation frame of a linear gauge: its scale (with the needle), its backing and its needle
 * frame.
 */
public class LinearGaugeFrame extends LinearGraphFrame
{
	private LinearGraphScaleFrame _scaleFrame;

	public LinearGaugeFrame()
	{
		super();
		setScaleFrame(new LinearGaugeScaleFrame());
	}

	@Override
	public LinearGraphScaleFrame getScaleFrame()
	{
		return _scaleFrame;
	}

	@Override
	public LinearGraphScaleFrame setScaleFrame(LinearGraphScaleFrame value)
	{
		_scaleFrame = value;
		return value;
	}
}
