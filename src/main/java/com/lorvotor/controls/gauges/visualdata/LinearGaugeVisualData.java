package com.lorvotor.controls.gauges.visualdata;

import com.lorvotor.PathVisualData;

/**
 * What a linear gauge has drawn, exported: its viewport, the paths of its scale, needle and backing, its labels, tick marks, ranges, needle value and tooltip.
 */
public class LinearGaugeVisualData extends LinearGraphVisualData
{
	private PathVisualData _needlePath;
	private LinearNeedleVisualData _needle;

	public PathVisualData setNeedlePath(PathVisualData value)
	{
		_needlePath = value;
		return value;
	}

	public PathVisualData getNeedlePath()
	{
		return _needlePath;
	}

	public LinearNeedleVisualData setNeedle(LinearNeedleVisualData value)
	{
		_needle = value;
		return value;
	}

	public LinearNeedleVisualData getNeedle()
	{
		return _needle;
	}
}
