package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.system.uicore.Rect;

/**
 * Maps values to angles (radians) and back.
 */
public interface IAngleScaler
{
	double getScaledAngle(double unscaledAngle);
	double getUnscaledAngle(double scaledAngle);
	void getScalerMinMaxAngle(Rect windowRect, ByRefParam<Double> min, ByRefParam<Double> max);
}
