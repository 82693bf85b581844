/*
 * Animation frame for the crosshair layer, holding three parallel lists: line y positions, line x
 * positions and brushes. Index i in each list describes the same crosshair. The constructor starts
 * all three empty, so they can be cleared and appended to without null checks. interpolate blends
 * each list between a min and a max frame by progress, and brushes blend in RGB mode.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.InterpolationMode;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.DoubleList;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.media.Brush;

public class CrosshairLayerFrame extends Frame
{
	/**
	 * Holds the y coordinate of each horizontal line, one entry per prepared series.
	 */
	private DoubleList _lineHeights;
	public DoubleList setLineHeights(DoubleList value)
	{
		this._lineHeights = value;
		return value;
	}
	public DoubleList getLineHeights()
	{
		return this._lineHeights;
	}
	/**
	 * Holds the x coordinate of each vertical line, kept in step with the heights list.
	 */
	private DoubleList _lineWidths;
	public DoubleList setLineWidths(DoubleList value)
	{
		this._lineWidths = value;
		return value;
	}
	public DoubleList getLineWidths()
	{
		return this._lineWidths;
	}
	private List__1<Brush> _lineBrushes;
	public List__1<Brush> setLineBrushes(List__1<Brush> value)
	{
		this._lineBrushes = value;
		return value;
	}
	public List__1<Brush> getLineBrushes()
	{
		return this._lineBrushes;
	}
	public CrosshairLayerFrame()
	{
		this.setLineHeights(new DoubleList());
		this.setLineWidths(new DoubleList());
		this.setLineBrushes(new List__1<Brush>(new TypeInfo(Brush.class)));
	}
	@Override
	public void interpolate(float progress, Frame min, Frame max)
	{
		CrosshairLayerFrame mn = (CrosshairLayerFrame)min;
		CrosshairLayerFrame mx = (CrosshairLayerFrame)max;
		// The lists are blended one by one, so callers keep them the same length for index i to
		// stay aligned.
		interpolate(this.getLineHeights(), progress, mn.getLineHeights(), mx.getLineHeights());
		interpolate(this.getLineWidths(), progress, mn.getLineWidths(), mx.getLineWidths());
		interpolate(this.getLineBrushes(), progress, mn.getLineBrushes(), mx.getLineBrushes(), InterpolationMode.RGB);
	}
}
