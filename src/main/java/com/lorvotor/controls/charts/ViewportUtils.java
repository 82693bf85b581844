package com.lorvotor.controls.charts;

import com.lorvotor.system.uicore.Rect;

/**
 * Maps unit-square (world) coordinates through the window onto the viewport and back, the way
 * the linear scalers do: the window's part of the unit square fills the viewport.
 */
public class ViewportUtils
{
	public static double transformXToViewport(double x, Rect windowRect, Rect viewportRect)
	{
		return viewportRect._left + viewportRect._width * (x - windowRect._left) / windowRect._width;
	}

	public static double transformYToViewport(double y, Rect windowRect, Rect viewportRect)
	{
		return viewportRect._top + viewportRect._height * (y - windowRect._top) / windowRect._height;
	}

	public static double transformXFromViewport(double x, Rect windowRect, Rect viewportRect)
	{
		return windowRect._left + windowRect._width * (x - viewportRect._left) / viewportRect._width;
	}

	public static double transformYFromViewport(double y, Rect windowRect, Rect viewportRect)
	{
		return windowRect._top + windowRect._height * (y - viewportRect._top) / viewportRect._height;
	}

	public static double transformXToViewportLength(double x, Rect windowRect, Rect viewportRect)
	{
		return x / windowRect._width * viewportRect._width;
	}

	public static double transformYToViewportLength(double y, Rect windowRect, Rect viewportRect)
	{
		return y / windowRect._height * viewportRect._height;
	}

	public static double transformXFromViewportLength(double x, Rect windowRect, Rect viewportRect)
	{
		return x / viewportRect._width * windowRect._width;
	}
}
