package com.lorvotor.controls.charts;

/**
 * Maps values to viewport positions and back.
 */
public interface IScaler
{
	double getScaledValue(double unscaledValue, ScalerParams p);
	double getUnscaledValue(double scaledValue, ScalerParams p);
	boolean getIsInverted();
}
