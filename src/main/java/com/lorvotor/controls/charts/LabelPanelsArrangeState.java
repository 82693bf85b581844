/*
 * Mutable record of the running edge offsets that LabelPanelArranger reads and advances while
 * placing label panels during one arrange pass.
 */
package com.lorvotor.controls.charts;

public class LabelPanelsArrangeState
{
	/**
	 * Outer offsets mark where the next outside panel goes. Inside offsets mark stacking for
	 * inside panels and are also moved by outside ones. Each setter returns the value it stored.
	 */
	private double _bottom, _insideBottom, _insideLeft, _insideRight, _insideTop, _left, _right, _top;

	public double setBottom(double value)
	{
		return _bottom = value;
	}
	public double getBottom()
	{
		return _bottom;
	}

	public double setTop(double value)
	{
		return _top = value;
	}
	public double getTop()
	{
		return _top;
	}

	public double setInsideBottom(double value)
	{
		return _insideBottom = value;
	}
	public double getInsideBottom()
	{
		return _insideBottom;
	}

	public double setInsideTop(double value)
	{
		return _insideTop = value;
	}
	public double getInsideTop()
	{
		return _insideTop;
	}

	public double setLeft(double value)
	{
		return _left = value;
	}
	public double getLeft()
	{
		return _left;
	}
	
	public double setRight(double value)
	{
		return _right = value;
	}
	public double getRight()
	{
		return _right;
	}
	
	public double setInsideLeft(double value)
	{
		return _insideLeft = value;
	}
	public double getInsideLeft()
	{
		return _insideLeft;
	}

	public double setInsideRight(double value)
	{
		return _insideRight = value;
	}
	public double getInsideRight()
	{
		return _insideRight;
	}
}
