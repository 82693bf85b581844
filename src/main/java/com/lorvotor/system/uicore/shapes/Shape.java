/*
 * Keeps a shape's drawing settings: the fill and stroke brushes, the stroke thickness, the dash
 * lengths and a dash-cap code. Each setter stores the given value and returns it, so a setting can
 * be assigned and used in one expression. Both brushes and the dash array start null, and the
 * thickness starts at 1.0.
 */
package com.lorvotor.system.uicore.shapes;

import com.lorvotor.system.uicore.FrameworkElement;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.DoubleCollection;

/**
 * An element drawn as an outline (stroke) and an inside (fill); a null brush draws nothing.
 */
public class Shape extends FrameworkElement
{
	private Brush _fill;
	private Brush _stroke;
	private double _strokeThickness = 1.0;
	private DoubleCollection _strokeDashArray;
	/**
	 * Starts at 0, the value of PenLineCap.FLAT; as a plain int it takes whatever number the
	 * caller gives.
	 */
	private int _strokeDashCap;

	public Brush setFill(Brush value)
	{
		_fill = value;
		return value;
	}

	public Brush getFill()
	{
		return _fill;
	}

	public Brush setStroke(Brush value)
	{
		_stroke = value;
		return value;
	}

	public Brush getStroke()
	{
		return _stroke;
	}

	public double setStrokeThickness(double value)
	{
		_strokeThickness = value;
		return value;
	}

	public double getStrokeThickness()
	{
		return _strokeThickness;
	}

	public DoubleCollection setStrokeDashArray(DoubleCollection value)
	{
		_strokeDashArray = value;
		return value;
	}

	public DoubleCollection getStrokeDashArray()
	{
		return _strokeDashArray;
	}

	/**
	 * A PenLineCap value, as PenLineCap.getValue gives it.
	 */
	public int setStrokeDashCap(int value)
	{
		_strokeDashCap = value;
		return value;
	}

	public int getStrokeDashCap()
	{
		return _strokeDashCap;
	}
}
