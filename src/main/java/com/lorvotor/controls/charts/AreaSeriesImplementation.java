package com.lorvotor.controls.charts;

/**
 * The model of an area series, a line series whose area down to the axis is filled. The library
 * has no area view of its own; frame preparation only needs to know it is a line-like series.
 */
public class AreaSeriesImplementation extends LineSeriesImplementation
{
	public AreaSeriesImplementation()
	{
		this.setDefaultStyleKey(AreaSeriesImplementation.class);
	}
}
