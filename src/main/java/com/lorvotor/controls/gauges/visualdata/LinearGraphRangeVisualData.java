package com.lorvotor.controls.gauges.visualdata;

import com.lorvotor.PathVisualData;

/**
 * One exported range of a linear gauge or bullet graph.
 */
public class LinearGraphRangeVisualData extends ToolTipItemVisualData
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
