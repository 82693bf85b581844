package com.lorvotor.controls.charts;

/**
 * The view of a horizontal category axis.
 */
public class CategoryXAxisView extends CategoryAxisBaseView
{
	public CategoryXAxisView(CategoryXAxisImplementation model)
	{
		super(model);
	}
}
