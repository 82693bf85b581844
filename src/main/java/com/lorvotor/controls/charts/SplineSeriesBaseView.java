package com.lorvotor.controls.charts;

/**
 * The view of a spline series: an anchored category view whose model smooths the line.
 */
public class SplineSeriesBaseView extends AnchoredCategorySeriesView
{
	private SplineSeriesBaseImplementation _splineBaseModel;

	public SplineSeriesBaseView(SplineSeriesBaseImplementation model)
	{
		super(model);
		_splineBaseModel = model;
	}

	@Override
	protected SplineSeriesBaseImplementation getModel()
	{
		return _splineBaseModel;
	}
}
