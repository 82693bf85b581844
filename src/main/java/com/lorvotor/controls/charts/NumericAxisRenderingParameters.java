package com.lorvotor.controls.charts;

/**
 * The rendering parameters of a numeric axis; the polar ones extend it.
 */
public class NumericAxisRenderingParameters extends AxisRenderingParametersBase
{
	public NumericAxisRenderingParameters()
	{
	}
}
