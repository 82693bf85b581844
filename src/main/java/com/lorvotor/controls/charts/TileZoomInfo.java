/*
 * Bundles zoom state for a tiled view: the actual and zoom rectangles, the current zoom level, and
 * separate width and height values for both areas. Each field is a plain get/set pair with no
 * checks. The widths and heights are not derived from the rectangles, so callers must keep them
 * consistent themselves.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.uicore.Rect;

/**
* Provides additional information determining actual area size, zoom rectangle and zoom level.
*/
public class TileZoomInfo
{
	private Rect _actualRect;

	public Rect setActualRect(Rect value)
	{
		_actualRect = value;
		return value;
	}
	public Rect getActualRect()
	{
			return _actualRect;
	}

	private Rect _zoomRect;

	public Rect setZoomRect(Rect value)
	{
		_zoomRect = value;
		return value;
	}
	public Rect getZoomRect()
	{
			return _zoomRect;
	}

	/**
	 * Defaults to 0 until set, like the other numeric fields here.
	 */
	private int _currentZoomLevel;

	public int setCurrentZoomLevel(int value)
	{
		_currentZoomLevel = value;
		return value;
	}
	public int getCurrentZoomLevel()
	{
			return _currentZoomLevel;
	}

	private double _zoomWidth;

	public double setZoomWidth(double value)
	{
		_zoomWidth = value;
		return value;
	}
	public double getZoomWidth()
	{
			return _zoomWidth;
	}

	private double _zoomHeight;

	public double setZoomHeight(double value)
	{
		_zoomHeight = value;
		return value;
	}
	public double getZoomHeight()
	{
			return _zoomHeight;
	}

	private double _actualWidth;

	public double setActualWidth(double value)
	{
		_actualWidth = value;
		return value;
	}
	public double getActualWidth()
	{
			return _actualWidth;
	}

	private double _actualHeight;

	public double setActualHeight(double value)
	{
		_actualHeight = value;
		return value;
	}
	public double getActualHeight()
	{
			return _actualHeight;
	}

}
