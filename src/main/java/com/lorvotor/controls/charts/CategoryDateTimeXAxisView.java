package com.lorvotor.controls.charts;

/**
 * The view of a horizontal date-time category axis.
 */
public class CategoryDateTimeXAxisView extends CategoryAxisBaseView
{
	public CategoryDateTimeXAxisView(CategoryDateTimeXAxisImplementation model)
	{
		super(model);
	}
}
