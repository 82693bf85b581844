/*
 * Style values for a pointer tooltip: stroke thickness, corner radius and stroke and fill brushes.
 * NaN marks thickness and radius as unset; PointerTooltipView then uses 1 and 0 for them, and
 * white and black brushes when fill or stroke is null.
 */
package com.lorvotor.controls.charts;

public class PointerTooltipStyle
{
	private double _strokeThickness;
	public double setStrokeThickness(double value)
	{
		_strokeThickness = value;
		return value;
	}
	public double getStrokeThickness()
	{
		 return _strokeThickness;
	}

	private double _cornerRadius;
	public double setCornerRadius(double value)
	{
		_cornerRadius = value;
		return value;
	}
	public double getCornerRadius()
	{
		 return _cornerRadius;
	}

	private com.lorvotor.system.uicore.media.Brush _strokeColor;
	public com.lorvotor.system.uicore.media.Brush setStrokeColor(com.lorvotor.system.uicore.media.Brush value)
	{
		_strokeColor = value;
		return value;
	}
	public com.lorvotor.system.uicore.media.Brush getStrokeColor()
	{
		 return _strokeColor;
	}

	private com.lorvotor.system.uicore.media.Brush _fillColor;
	public com.lorvotor.system.uicore.media.Brush setFillColor(com.lorvotor.system.uicore.media.Brush value)
	{
		_fillColor = value;
		return value;
	}
	public com.lorvotor.system.uicore.media.Brush getFillColor()
	{
		 return _fillColor;
	}

	public PointerTooltipStyle()
	{
		// Starts both numbers as NaN rather than 0, so an explicit 0 can be told apart from no
		// value.
		this.setStrokeThickness(Double.NaN);
		this.setCornerRadius(Double.NaN);
	}
}
