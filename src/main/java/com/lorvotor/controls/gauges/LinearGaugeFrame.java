package com.lorvotor.controls.gauges;

/**
 * One animation frame of a linear gauge: its scale (with the needle), its backing and its needle
 * frame.
 */
public class LinearGaugeFrame extends LinearGraphFrame
{
	public LinearGaugeFrame()
	{
		super();
		setScaleFrame(new LinearGaugeScaleFrame());
	}
}
