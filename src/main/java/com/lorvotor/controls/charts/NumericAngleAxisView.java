package com.lorvotor.controls.charts;

/**
 * The view of the numeric axis around a polar chart.
 */
public class NumericAngleAxisView extends NumericAxisBaseView
{
	public NumericAngleAxisView(NumericAngleAxisImplementation model)
	{
		super(model);
	}
}
