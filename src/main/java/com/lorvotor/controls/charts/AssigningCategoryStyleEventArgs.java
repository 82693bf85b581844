/*
 * Adds outline and corner settings to the shared category style arguments: stroke thickness, dash
 * pattern and dash cap, and the x and y corner radii. Unset fields keep Java defaults, 0 for
 * thickness and radii and null for the dash array and cap.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.uicore.media.DoubleCollection;
import com.lorvotor.system.uicore.media.PenLineCap;

/**
 * The style of one shape of a category series, with its outline and corner radii.
 */
public class AssigningCategoryStyleEventArgs extends AssigningCategoryStyleEventArgsBase
{
	private double _strokeThickness;

	public double getStrokeThickness()
	{
		return _strokeThickness;
	}

	public void setStrokeThickness(double value)
	{
		_strokeThickness = value;
	}

	/**
	 * The collection is stored by reference, so later changes by its owner show through.
	 */
	private DoubleCollection _strokeDashArray;

	public DoubleCollection getStrokeDashArray()
	{
		return _strokeDashArray;
	}

	public void setStrokeDashArray(DoubleCollection value)
	{
		_strokeDashArray = value;
	}

	private PenLineCap _strokeDashCap;

	public PenLineCap getStrokeDashCap()
	{
		return _strokeDashCap;
	}

	public void setStrokeDashCap(PenLineCap value)
	{
		_strokeDashCap = value;
	}

	private double _radiusX;

	public double getRadiusX()
	{
		return _radiusX;
	}

	public void setRadiusX(double value)
	{
		_radiusX = value;
	}

	private double _radiusY;

	public double getRadiusY()
	{
		return _radiusY;
	}

	public void setRadiusY(double value)
	{
		_radiusY = value;
	}
}
