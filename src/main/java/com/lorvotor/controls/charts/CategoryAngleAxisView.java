package com.lorvotor.controls.charts;

/**
 * The view of the category axis around a radial chart.
 */
public class CategoryAngleAxisView extends CategoryAxisBaseView
{
	public CategoryAngleAxisView(CategoryAngleAxisImplementation model)
	{
		super(model);
	}
}
