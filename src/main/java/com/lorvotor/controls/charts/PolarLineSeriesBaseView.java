package com.lorvotor.controls.charts;

/**
 * The view of a polar series drawn as a line or area through its points.
 */
public class PolarLineSeriesBaseView extends PolarBaseView
{
	private PolarLineSeriesBaseImplementation _polarLineBaseModel;

	public PolarLineSeriesBaseView(PolarLineSeriesBaseImplementation model)
	{
		super(model);
		_polarLineBaseModel = model;
	}

	@Override
	protected PolarLineSeriesBaseImplementation getModel()
	{
		return _polarLineBaseModel;
	}
}
