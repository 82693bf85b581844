/*
 * Holds the stroke thickness, stroke and fill brushes, dash pattern and pixel-alignment flag for
 * drawing a path; each setter stores its value and returns it, with no checks or change
 * notification.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.DoubleCollection;

public class PathRenderingInfo
{
	private double _strokeThickness;
	public double setStrokeThickness(double value)
	{
		this._strokeThickness = value;
		return value;
	}
	public double getStrokeThickness()
	{
		return this._strokeThickness;
	}
	

	private Brush _stroke;
	public Brush setStroke(Brush value)
	{
		this._stroke = value;
		return value;
	}
	public Brush getStroke()
	{
		return this._stroke;
	}
	

	private Brush _fill;
	public Brush setFill(Brush value)
	{
		this._fill = value;
		return value;
	}
	public Brush getFill()
	{
		return this._fill;
	}
	

	private DoubleCollection _dashArray;
	public DoubleCollection setDashArray(DoubleCollection value)
	{
		this._dashArray = value;
		return value;
	}
	public DoubleCollection getDashArray()
	{
		return this._dashArray;
	}
	

	/**
	 * Until set, this is false, the thickness is zero and the brushes and dash array are null.
	 */
	private boolean _alignToPixels;
	public boolean setAlignToPixels(boolean value)
	{
		this._alignToPixels = value;
		return value;
	}
	public boolean getAlignToPixels()
	{
		return this._alignToPixels;
	}
	
}
