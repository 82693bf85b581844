package com.lorvotor.controls.charts;

/**
 * The view of the radius axis of a polar or radial chart.
 */
public class NumericRadiusAxisView extends NumericAxisBaseView
{
	public NumericRadiusAxisView(NumericRadiusAxisImplementation model)
	{
		super(model);
	}
}
