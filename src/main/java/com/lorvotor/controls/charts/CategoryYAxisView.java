package com.lorvotor.controls.charts;

/**
 * The view of a vertical category axis.
 */
public class CategoryYAxisView extends CategoryAxisBaseView
{
	public CategoryYAxisView(CategoryYAxisImplementation model)
	{
		super(model);
	}
}
