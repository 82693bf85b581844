package com.lorvotor.controls.charts;

/**
 * The view of a straight (horizontal or vertical) numeric axis.
 */
public class StraightNumericAxisBaseView extends NumericAxisBaseView
{
	private StraightNumericAxisBaseImplementation _straightModel;

	public StraightNumericAxisBaseView(StraightNumericAxisBaseImplementation model)
	{
		super(model);
		_straightModel = model;
	}

	/**
	 * Gives the axis's scaler the axis's actual range; later changes of the range reach the
	 * scaler through the axis's property handling.
	 */
	public void bindScalerProperties()
	{
		NumericScaler scaler = _straightModel.getActualScaler();
		if (scaler != null)
		{
			scaler.putActualMinimumValue(_straightModel.getActualMinimumValue());
			scaler.putActualMaximumValue(_straightModel.getActualMaximumValue());
		}
	}
}
