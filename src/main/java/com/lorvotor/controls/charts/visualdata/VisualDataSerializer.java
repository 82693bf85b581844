/*
 * Formats a Rect as a JSON-like object literal with unquoted keys left, top, width and height.
 */
package com.lorvotor.controls.charts.visualdata;

import com.lorvotor.system.uicore.Rect;

public class VisualDataSerializer
{
	public static String serialize(Rect rect)
	{
		// A null rect throws NullPointerException here; width and height are written, not right
		// and bottom.
		return "{ left: " + rect._left + ", top: " + rect._top + ", width: " + rect._width + ", height: " + rect._height + " }";
	}
}
