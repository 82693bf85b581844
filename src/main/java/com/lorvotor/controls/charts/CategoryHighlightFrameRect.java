/*
 * Holds the bounds, fill and outline brushes, stroke thickness and timestamp of one category
 * highlight rectangle, with setters that return the value they store.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.uicore.media.Brush;

public class CategoryHighlightFrameRect
{
	private long _timeStamp;
	public long setTimeStamp(long value)
	{
		this._timeStamp = value;
		return value;
	}

	public long getTimeStamp()
	{
		return this._timeStamp;
	}

	private double _top;
	public double setTop(double value)
	{
		this._top = value;
		return value;
	}

	public double getTop()
	{
		return this._top;
	}

	private double _left;
	public double setLeft(double value)
	{
		this._left = value;
		return value;
	}

	public double getLeft()
	{
		return this._left;
	}

	private double _right;
	public double setRight(double value)
	{
		this._right = value;
		return value;
	}

	public double getRight()
	{
		return this._right;
	}

	private double _bottom;
	public double setBottom(double value)
	{
		this._bottom = value;
		return value;
	}

	public double getBottom()
	{
		return this._bottom;
	}

	private Brush _brush;
	public Brush setBrush(Brush value)
	{
		this._brush = value;
		return value;
	}

	public Brush getBrush()
	{
		return this._brush;
	}

	private Brush _outline;
	public Brush setOutline(Brush value)
	{
		this._outline = value;
		return value;
	}

	public Brush getOutline()
	{
		return this._outline;
	}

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

	/**
	 * Bounds and stroke thickness start as NaN and the timestamp at 0; both brushes stay null
	 * until set.
	 */
	public CategoryHighlightFrameRect()
	{
		this.setTimeStamp(0);
		this.setTop(Double.NaN);
		this.setLeft(Double.NaN);
		this.setRight(Double.NaN);
		this.setLeft(Double.NaN);
		this.setBottom(Double.NaN);
		this.setStrokeThickness(Double.NaN);
	}
}
