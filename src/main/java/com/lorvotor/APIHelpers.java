/*
 * Converts sizes between Android dimension units and pixels using the system display metrics, and
 * reads a font size from a semicolon-separated string.
 */
package com.lorvotor;

import android.content.res.Resources;
import android.util.TypedValue;

public class APIHelpers
{
	public static double toPixelUnits(int unit, double size)
	{
		return TypedValue.applyDimension(unit, (float) size, Resources.getSystem().getDisplayMetrics());
	}

	public static double fromPixelUnits(int unit, double size)
	{
		// applyDimension is linear, so converting 2 units to pixels gives a units-per-pixel ratio
		// of 2 divided by the result. With DIP at density 2, units is 4, the ratio is 0.5, and 10
		// pixels become 5.
		double pixels = (2);
		double units = TypedValue.applyDimension(unit, (float) pixels, Resources.getSystem().getDisplayMetrics());
		double normalizationRatio = pixels / units;
		return size * normalizationRatio;
	}

	public static double toMarginPixelUnits(int unit, double size)
	{
		return TypedValue.applyDimension(unit, (float) size, Resources.getSystem().getDisplayMetrics());
	}

	public static double get12FontSize()
	{
		return APIHelpers.toPixelUnits(TypedValue.COMPLEX_UNIT_SP, 12);
	}

	public static double getFontSize(String fontSizeString)
	{
		double ret;
		// Uses the field after the first semicolon: "x;14" gives 14, returned as is and not
		// converted to pixels. A missing second field or a failed parse falls back to 12sp in
		// pixels.
		String[] parts = fontSizeString.split(";");
		if (parts.length < 2)
		{
			ret = get12FontSize();
		}
		else
		{
			try
			{
				double fontSize = Double.parseDouble(parts[1]);
				ret = (float)fontSize;
			}
			catch(Exception e)
			{
				ret = get12FontSize();
			}
		}
		return ret;
	}
}
