/*
 * Converts between pixels and density-independent (dip) or scale-independent (sp) units by passing
 * the matching Android TypedValue unit to APIHelpers.
 */
package com.lorvotor;

import android.util.TypedValue;

import com.lorvotor.system.uicore.Rect;

public class DeviceUtils
{
    public static double toPixelUnits(double value)
    {
        return APIHelpers.toPixelUnits(TypedValue.COMPLEX_UNIT_DIP, value);
    }

    public static double toFontPixelUnits(double value)
    {
        return APIHelpers.toPixelUnits(TypedValue.COMPLEX_UNIT_SP, value);
    }

    public static double fromPixelUnits(double value)
    {
        return APIHelpers.fromPixelUnits(TypedValue.COMPLEX_UNIT_DIP, value);
    }

    public static Rect fromPixelUnits(Rect value)
    {
        // A null rectangle passes through. Otherwise each of left, top, width and height is
        // converted on its own.
        if (value == null)
            return null;
        double left = fromPixelUnits(value._left);
        double top = fromPixelUnits(value._top);
        double width = fromPixelUnits(value._width);
        double height = fromPixelUnits(value._height);
        return new Rect(left, top, width, height);
    }

    public static double fromFontPixelUnits(double value)
    {
        return APIHelpers.fromPixelUnits(TypedValue.COMPLEX_UNIT_SP, value);
    }

    // Ratio of device-independent units to pixels.
    public static double getDIPScalingRatio()
    {
        // Divides 2 by its pixel size; if 2 dip map to 4 pixels, the ratio is 0.5.
        double val = toPixelUnits(2.0);
        return 2.0 / val;
    }



}
