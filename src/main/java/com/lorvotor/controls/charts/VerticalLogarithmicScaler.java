/*
 * Converts values between data space and a vertical pixel range on a natural-log scale, using the
 * log minimum and log maximum from the base class. The public methods unpack ScalerParams and
 * delegate to private overloads, which flip the result unless the axis is inverted and then apply
 * the window-to-viewport mapping.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.uicore.Rect;

/** 
 Represents a vertical logarithmic scaler.
*/
public class VerticalLogarithmicScaler extends LogarithmicScaler
{
    public double getUnscaledValue(double scaledValue, ScalerParams parameters)
    {
        return getUnscaledValue(scaledValue, parameters.windowRect, parameters.viewportRect, parameters.isInverted);
    }

    public double getScaledValue(double unscaledValue, ScalerParams parameters)
    {
        return getScaledValue(unscaledValue, parameters.windowRect, parameters.viewportRect, parameters.isInverted);
    }

    private double getScaledValue(double unscaledValue, Rect windowRect, Rect viewportRect, boolean isInverted)
    {
        // A NaN input skips all arithmetic and stays NaN.
        if (Double.isNaN(unscaledValue))
        {
            return Double.NaN;
        }
        else
        {
            double scaledValue;
            // A logarithm of zero or a negative number is undefined, so such values are placed
            // where cachedActualMinimumValue falls. Example: with a log range from 0 to ln 1000,
            // the value 10 normalizes to 1/3, and a non-positive value falls wherever
            // ln(cachedActualMinimumValue) sits in that range.
            if(unscaledValue <= 0.0)
            {
                scaledValue = (Math.log(cachedActualMinimumValue) - getLogActualMinimumValue()) / (getLogActualMaximumValue() - getLogActualMinimumValue());
            }
            else
            {
                scaledValue = (Math.log(unscaledValue) - getLogActualMinimumValue()) / (getLogActualMaximumValue() - getLogActualMinimumValue());
            }
            if (!isInverted)
            {
                scaledValue = 1.0 - scaledValue;
            }
            return viewportRect._top + ((viewportRect._height * (scaledValue - windowRect._top)) / windowRect._height);
        }
    }
    
    private double getUnscaledValue(double scaledValue, Rect windowRect, Rect viewportRect, boolean isInverted)
    {
        double unscaledValue = windowRect._top + ((windowRect._height * (scaledValue - viewportRect._top)) / viewportRect._height);
        if (!isInverted)
        {
            unscaledValue = 1.0 - unscaledValue;
        }
        // Interpolates linearly in log space and then exponentiates. Example: a normalized 1/3
        // over 0..ln 1000 returns exp(ln 10) = 10.
        return Math.exp((getLogActualMaximumValue() - getLogActualMinimumValue()) * unscaledValue + getLogActualMinimumValue());
    }

}
