/*
 * Maps axis values to horizontal pixel positions and back on a logarithmic axis. A value is
 * normalized by its natural log between the logs of the actual minimum and maximum, flipped when
 * inverted, then passed through the window into the viewport's pixel span. Unscaling reverses
 * these steps and exponentiates, and NaN scales to NaN.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.uicore.Rect;

public class HorizontalLogarithmicScaler extends LogarithmicScaler
{

	@Override
	public double getUnscaledValue(double scaledValue, ScalerParams parameters)
	{
		return getUnscaledValue(scaledValue, parameters.windowRect, parameters.viewportRect, parameters.isInverted);
	}

	@Override
	public double getScaledValue(double unscaledValue, ScalerParams parameters)
	{
		return getScaledValue(unscaledValue, parameters.windowRect, parameters.viewportRect, parameters.isInverted);
	}
	private double getUnscaledValue(double scaledValue, Rect windowRect, Rect viewportRect, boolean isInverted)
	{

		double unscaledValue = windowRect._left + windowRect._width * (scaledValue - viewportRect._left) / viewportRect._width;
		if (isInverted)
		{
			unscaledValue = 1.0 - unscaledValue;
		}
		// Exponentiates the normalized position; e.g. 0.5 on an axis from 1 to 100 gives exp(0.5 *
		// ln 100) = 10.
		unscaledValue = Math.exp((getLogActualMaximumValue() - getLogActualMinimumValue()) * unscaledValue + getLogActualMinimumValue());
		return unscaledValue;
	}
	private double getScaledValue(double unscaledValue, Rect windowRect, Rect viewportRect, boolean isInverted)
	{
		double scaledValue;
		if (Double.isNaN(unscaledValue))
		{
			scaledValue = Double.NaN;
		}
		else
		{
			// non-positive values are placed at the minimum
			if (unscaledValue <= 0.0)
			{
				scaledValue = (Math.log(cachedActualMinimumValue) - getLogActualMinimumValue()) / (getLogActualMaximumValue() - getLogActualMinimumValue());
			}
			else
			{
				// e.g. minimum 1, maximum 100 and value 10 give ln 10 / ln 100 = 0.5; a full
				// window with viewport left 0 and width 200 then gives pixel 100.
				scaledValue = (Math.log(unscaledValue) - getLogActualMinimumValue()) / (getLogActualMaximumValue() - getLogActualMinimumValue());
			}

			if (isInverted)
			{
				scaledValue = 1.0 - scaledValue;
			}
			scaledValue = viewportRect._left + viewportRect._width * (scaledValue - windowRect._left) / windowRect._width;
		}
		return scaledValue;
	}
}
