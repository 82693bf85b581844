package com.lorvotor.controls.charts;

/**
 * The frame of a radial series: a category frame whose buckets hold angle and radius positions.
 */
public class RadialFrame extends CategoryFrame
{
	public RadialFrame(int count)
	{
		super(count);
	}
}
