package com.lorvotor.controls.charts;

/**
 * The model of an x/y series drawn as markers only, one per item at its (x, y) values.
 */
public class ScatterSeriesImplementation extends ScatterBaseImplementation
{
	public ScatterSeriesImplementation()
	{
		this.setDefaultStyleKey(ScatterSeriesImplementation.class);
		this.previousFrame = new ScatterFrame();
		this.transitionFrame = new ScatterFrame();
		this.currentFrame = new ScatterFrame();
	}

	@Override
	protected SeriesView createView()
	{
		return new ScatterSeriesView(this);
	}
}
