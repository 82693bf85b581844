package com.lorvotor.controls.charts;

/**
 * The view of a horizontal numeric axis.
 */
public class NumericXAxisView extends StraightNumericAxisBaseView
{
	public NumericXAxisView(NumericXAxisImplementation model)
	{
		super(model);
	}
}
