package com.lorvotor.controls.gauges;

/**
 * One animation frame of a bullet graph: its scale (with the value bar), its backing and its target
 * marker (the needle frame).
 */
public class BulletGraphFrame extends LinearGraphFrame
{
	public BulletGraphFrame()
	{
		super();
		setScaleFrame(new BulletGraphScaleFrame());
	}
}
