package com.lorvotor.controls.gauges;

/**
 * One animation frame of a bullet graph: its scale (with the value bar), its backing and its target
 * marker (the needle frame).
 */
public class BulletGraphFrame extends LinearGraphFrame
{
	private LinearGraphScaleFrame _scaleFrame;

	public BulletGraphFrame()
	{
		super();
		setScaleFrame(new BulletGraphScaleFrame());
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
