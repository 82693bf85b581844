package com.lorvotor.controls.gauges.visualdata;

import com.lorvotor.PathVisualData;

/**
 * One exported tick mark of a radial gauge's scale.
 */
public class ScaleTickmarkVisualData
{
	private PathVisualData _tickPath;

	public PathVisualData setTickPath(PathVisualData value)
	{
		_tickPath = value;
		return value;
	}

	public PathVisualData getTickPath()
	{
		return _tickPath;
	}
}
