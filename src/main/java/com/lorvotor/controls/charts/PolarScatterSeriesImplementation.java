package com.lorvotor.controls.charts;

/**
 * The model of a polar series drawn as markers only, one per item at its (angle, radius) values.
 */
public class PolarScatterSeriesImplementation extends PolarBaseImplementation
{
	public PolarScatterSeriesImplementation()
	{
		this.setDefaultStyleKey(PolarScatterSeriesImplementation.class);
	}

	@Override
	protected SeriesView createView()
	{
		return new PolarScatterSeriesView(this);
	}
}
