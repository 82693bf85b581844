package com.lorvotor.controls.gauges.visualdata;

import com.lorvotor.PathVisualData;

/**
 * One exported range of a radial gauge.
 */
public class RangeVisualData
{
	private PathVisualData _rangePath;

	public PathVisualData setRangePath(PathVisualData value)
	{
		_rangePath = value;
		return value;
	}

	public PathVisualData getRangePath()
	{
		return _rangePath;
	}
}
