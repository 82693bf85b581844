/*
 * Holds the exported parts that LinearGaugeVisualData and BulletGraphVisualData share. Each
 * subclass adds its own needle path and value, or its value and target paths and values. The
 * fields are plain references set by whatever exports the graph, stay null until set, and each
 * setter returns its argument.
 */
package com.lorvotor.controls.gauges.visualdata;

import com.lorvotor.PathVisualData;
import com.lorvotor.system.uicore.Rect;

/**
 * What a linear gauge and a bullet graph have both drawn, exported: the viewport, the paths of the scale and backing, the labels, tick marks, ranges and tooltip.
 */
public abstract class LinearGraphVisualData
{
	/**
	 * The rectangle the graph was drawn in, which the exported paths and positions are laid out
	 * against.
	 */
	private Rect _viewport;
	private PathVisualData _scalePath;
	private PathVisualData _backingPath;
	/**
	 * These lists use the linear label, tick mark and range types, so GaugeVisualData's radial
	 * lists can't be stored here.
	 */
	private LinearGraphScaleLabelVisualDataList _scaleLabels;
	private LinearGraphScaleTickmarkVisualDataList _scaleTickmarks;
	/**
	 * Each item holds the path of one range, plus the tooltip data it gets from
	 * ToolTipItemVisualData.
	 */
	private LinearGraphRangeVisualDataList _ranges;
	/**
	 * Stays null until a tooltip is set. Its item points to one of the exported ranges, needle
	 * values or target values.
	 */
	private LinearGraphToolTipVisualData _toolTip;

	public Rect setViewport(Rect value)
	{
		_viewport = value;
		return value;
	}

	public Rect getViewport()
	{
		return _viewport;
	}

	public PathVisualData setScalePath(PathVisualData value)
	{
		_scalePath = value;
		return value;
	}

	public PathVisualData getScalePath()
	{
		return _scalePath;
	}

	public PathVisualData setBackingPath(PathVisualData value)
	{
		_backingPath = value;
		return value;
	}

	public PathVisualData getBackingPath()
	{
		return _backingPath;
	}

	public LinearGraphScaleLabelVisualDataList setScaleLabels(LinearGraphScaleLabelVisualDataList value)
	{
		_scaleLabels = value;
		return value;
	}

	public LinearGraphScaleLabelVisualDataList getScaleLabels()
	{
		return _scaleLabels;
	}

	public LinearGraphScaleTickmarkVisualDataList setScaleTickmarks(LinearGraphScaleTickmarkVisualDataList value)
	{
		_scaleTickmarks = value;
		return value;
	}

	public LinearGraphScaleTickmarkVisualDataList getScaleTickmarks()
	{
		return _scaleTickmarks;
	}

	public LinearGraphRangeVisualDataList setRanges(LinearGraphRangeVisualDataList value)
	{
		_ranges = value;
		return value;
	}

	public LinearGraphRangeVisualDataList getRanges()
	{
		return _ranges;
	}

	public LinearGraphToolTipVisualData setToolTip(LinearGraphToolTipVisualData value)
	{
		_toolTip = value;
		return value;
	}

	public LinearGraphToolTipVisualData getToolTip()
	{
		return _toolTip;
	}
}
