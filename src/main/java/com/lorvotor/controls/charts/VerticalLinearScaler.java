/*
 * Converts values between data space and a vertical pixel range along a straight line. The two
 * public single-value methods take the window rectangle, viewport rectangle and inversion flag out
 * of ScalerParams and pass them to private overloads. getScaledValueList rewrites a whole run of a
 * list in place. Each conversion normalizes against cachedActualMinimumValue and getActualRange()
 * from the base class, flips the result unless the axis is inverted, and then maps it from window
 * units into the viewport.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ArrayCaster;
import com.lorvotor.Caster;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.uicore.Rect;

/** 
 Represents a vertical linear scaler.
 
 */
public class VerticalLinearScaler extends LinearScaler
{
    public double getUnscaledValue(double scaledValue, ScalerParams parameters)
    {
        return getUnscaledValue(scaledValue, parameters.windowRect, parameters.viewportRect, parameters.isInverted);
    }

    public double getScaledValue(double unscaledValue, ScalerParams parameters)
    {
        return getScaledValue(unscaledValue, parameters.windowRect, parameters.viewportRect, parameters.isInverted);
    }

    /**
     * Returns a primitive array only when the list casts to Double[]. Otherwise it returns null,
     * and the caller falls back to getItem/setItem on the list itself.
     */
    private double[] asArray(IList__1<Double> values_)
    {
        return Caster.dynamicCast(values_, Double[].class) != null ? ArrayCaster.toDoubleArray(values_) : null;
    }

    /**
     * Overwrites each processed entry with its scaled value. The loop compares i directly against
     * count, so count works as an exclusive end index rather than a length. When startIndex >=
     * count, nothing changes.
     */
    public void getScaledValueList(IList__1<Double> unscaledValues, int startIndex, int count, ScalerParams parameters)
    {
        Rect windowRect = parameters.windowRect;
        Rect viewportRect = parameters.viewportRect;
        Rect effectiveViewportRect = parameters.effectiveViewportRect;
        boolean isInverted = parameters.isInverted;
        boolean useEffectiveRect;

        // A non-empty effective viewport switches every value to the effective-rect formula. An
        // empty one uses the plain viewport mapping.
        if (effectiveViewportRect.getIsEmpty())
        {
            useEffectiveRect = false;
        }
        else
        {
            useEffectiveRect = true;
        }

        double actualRange = getActualRange();
        double minimumValue = cachedActualMinimumValue;
        double effectiveTop = effectiveViewportRect._top;
        double effectiveHeight = effectiveViewportRect._height;
        double windowTop = windowRect._top;
        double windowHeight = windowRect._height;
        double viewportTop = viewportRect._top;
        double viewportHeight = viewportRect._height;
        double unitTop = 0.0;
        double unitHeight = 1.0;
        double[] values = asArray(unscaledValues);
        boolean is_array = false;
        if (values != null)
        {
            is_array = true;
        }
        for (int i = startIndex; i < count; i++)
        {
            double unscaledValue;
            if (is_array)
            {
                unscaledValue = values[i];
            }
            else
            {
                unscaledValue = unscaledValues.getItem(i).doubleValue();
            }
            if (useEffectiveRect)
            {
                // Example with minimum 0 and range 100: the value 25 normalizes to 0.25, which
                // flips to 0.75 when the axis is not inverted. An effective top of 10 and height
                // of 200 give 10 + 0.75 * 200 = 160. With windowTop 0 and windowHeight 1, the
                // stored value stays 160.
                double u = ((unscaledValue - minimumValue) / actualRange);
                if (!isInverted)
                {
                    u = 1.0 - u;
                }
                u = effectiveTop + ((u - unitTop) * effectiveHeight / unitHeight);
                double scaledValue = ((u - (windowTop * viewportHeight)) / windowHeight);
                if (is_array)
                {
                    values[i] = scaledValue;
                }
                else
                {
                    unscaledValues.setItem(i, scaledValue);
                }
            }
            else
            {
                // Example with viewportTop 0, viewportHeight 300 and a full window (top 0, height
                // 1): 25 becomes 0.75 and then 225. Zooming to windowTop 0.5 and windowHeight 0.5
                // gives (0.75 - 0.5) * 300 / 0.5 = 150.
                double scaledValue1 = ((unscaledValue - minimumValue) / actualRange);
                if (!isInverted)
                {
                    scaledValue1 = 1.0 - scaledValue1;
                }
                scaledValue1 = viewportTop + ((scaledValue1 - windowTop) * viewportHeight / windowHeight);
                if (is_array)
                {
                    values[i] = scaledValue1;
                }
                else
                {
                    unscaledValues.setItem(i, scaledValue1);
                }
            }
        }
    }

    /**
     * Uses the same formula as the non-effective branch of getScaledValueList. The effective
     * viewport is never consulted here. A zero actual range produces infinity or NaN instead of an
     * exception.
     */
    private double getScaledValue(double unscaledValue, Rect windowRect, Rect viewportRect, boolean isInverted)
    {
        double scaledValue = (unscaledValue - cachedActualMinimumValue) / getActualRange();
        if (!isInverted)
        {
            scaledValue = 1.0 - scaledValue;
        }
        return (viewportRect._top + ((viewportRect._height * (scaledValue - windowRect._top)) / windowRect._height));
    }
    
    /**
     * Runs getScaledValue backwards. Example: 225 in a 300-high viewport with a full window gives
     * 0.75, which flips to 0.25 and becomes 0 + 100 * 0.25 = 25.
     */
    private double getUnscaledValue(double scaledValue, Rect windowRect, Rect viewportRect, boolean isInverted)
    {
        double unscaledValue = windowRect._top + ((windowRect._height * (scaledValue - viewportRect._top)) / viewportRect._height);
        if (!isInverted)
        {
            unscaledValue = 1.0 - unscaledValue;
        }
        return cachedActualMinimumValue + (getActualRange() * unscaledValue);
    }
}
