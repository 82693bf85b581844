package com.lorvotor.controls.charts;

/**
 * The view of a numeric axis.
 */
public class NumericAxisBaseView extends AxisView
{
	private NumericAxisBaseImplementation _numericModel;

	public NumericAxisBaseView(NumericAxisBaseImplementation model)
	{
		super(model);
		_numericModel = model;
	}

	/**
	 * Gives the axis's logarithmic tick marks the axis's logarithm base.
	 */
	public void bindLogarithmBaseToActualTickmarks()
	{
		TickmarkValues tickmarks = _numericModel.getActualTickmarkValues();
		if (tickmarks instanceof LogarithmicTickmarkValues)
		{
			((LogarithmicTickmarkValues)tickmarks).setLogarithmBase(_numericModel.getLogarithmBase());
		}
	}
}
