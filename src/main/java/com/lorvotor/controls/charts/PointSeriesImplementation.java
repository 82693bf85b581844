package com.lorvotor.controls.charts;

/**
 * The model of a category series drawn as markers only, one per item at its value.
 */
public class PointSeriesImplementation extends HorizontalAnchoredCategorySeriesImplementation
{
	public PointSeriesImplementation()
	{
		this.setDefaultStyleKey(PointSeriesImplementation.class);
	}

	@Override
	protected SeriesView createView()
	{
		return new PointSeriesView(this);
	}

	@Override
	public CategoryMode preferredCategoryMode(CategoryAxisBaseImplementation axis)
	{
		return CategoryMode.MODE0;
	}
}
