/*
 * Gathers, as plain settable fields, the parts a radial gauge exports from what it drew: the
 * viewport rectangle, five paths, the lists of labels, tick marks and ranges, and the needle.
 * Nothing here fills in or checks the fields. Each one stays null until its setter is called, and
 * every setter returns its argument.
 */
package com.lorvotor.controls.gauges.visualdata;

import com.lorvotor.PathVisualData;
import com.lorvotor.system.uicore.Rect;

/**
 * What a radial gauge has drawn, exported: its viewport, the paths of its scale, needle, backing and pivot circles, its labels, tick marks, ranges and needle angle.
 */
public class GaugeVisualData
{
	/**
	 * The rectangle the gauge was drawn in, which the exported paths and positions are laid out
	 * against.
	 */
	private Rect _viewport;
	private PathVisualData _scalePath;
	private PathVisualData _needlePath;
	private PathVisualData _backingPath;
	/**
	 * The pivot circle drawn over the needle, as opposed to the underlay circle drawn beneath it.
	 */
	private PathVisualData _overlayPath;
	private PathVisualData _underlayPath;
	/**
	 * The setters store the list reference they are given, so later changes to that list also show
	 * up here.
	 */
	private ScaleLabelVisualDataList _scaleLabels;
	private ScaleTickmarkVisualDataList _scaleTickmarks;
	private RangeVisualDataList _ranges;
	/**
	 * Holds only the needle's rotation in degrees; its outline is in the needle path.
	 */
	private NeedleVisualData _needle;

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

	public PathVisualData setNeedlePath(PathVisualData value)
	{
		_needlePath = value;
		return value;
	}

	public PathVisualData getNeedlePath()
	{
		return _needlePath;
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

	public PathVisualData setOverlayPath(PathVisualData value)
	{
		_overlayPath = value;
		return value;
	}

	public PathVisualData getOverlayPath()
	{
		return _overlayPath;
	}

	public PathVisualData setUnderlayPath(PathVisualData value)
	{
		_underlayPath = value;
		return value;
	}

	public PathVisualData getUnderlayPath()
	{
		return _underlayPath;
	}

	public ScaleLabelVisualDataList setScaleLabels(ScaleLabelVisualDataList value)
	{
		_scaleLabels = value;
		return value;
	}

	public ScaleLabelVisualDataList getScaleLabels()
	{
		return _scaleLabels;
	}

	public ScaleTickmarkVisualDataList setScaleTickmarks(ScaleTickmarkVisualDataList value)
	{
		_scaleTickmarks = value;
		return value;
	}

	public ScaleTickmarkVisualDataList getScaleTickmarks()
	{
		return _scaleTickmarks;
	}

	public RangeVisualDataList setRanges(RangeVisualDataList value)
	{
		_ranges = value;
		return value;
	}

	public RangeVisualDataList getRanges()
	{
		return _ranges;
	}

	public NeedleVisualData setNeedle(NeedleVisualData value)
	{
		_needle = value;
		return value;
	}

	public NeedleVisualData getNeedle()
	{
		return _needle;
	}
}
