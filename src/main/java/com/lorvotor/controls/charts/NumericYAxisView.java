package com.lorvotor.controls.charts;

/**
 * The view of a vertical numeric axis.
 */
public class NumericYAxisView extends StraightNumericAxisBaseView
{
	public NumericYAxisView(NumericYAxisImplementation model)
	{
		super(model);
	}
}
