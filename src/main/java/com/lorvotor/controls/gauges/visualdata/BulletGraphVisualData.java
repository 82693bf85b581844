package com.lorvotor.controls.gauges.visualdata;

import com.lorvotor.PathVisualData;

/**
 * What a bullet graph has drawn, exported: its viewport, the paths of its scale, value bar, target and backing, its labels, tick marks, ranges, value, target and tooltip.
 */
public class BulletGraphVisualData extends LinearGraphVisualData
{
	private PathVisualData _valuePath;
	private PathVisualData _targetValuePath;
	private ValueVisualData _value;
	private BulletGraphTargetValueVisualData _targetValue;

	public PathVisualData setValuePath(PathVisualData value)
	{
		_valuePath = value;
		return value;
	}

	public PathVisualData getValuePath()
	{
		return _valuePath;
	}

	public PathVisualData setTargetValuePath(PathVisualData value)
	{
		_targetValuePath = value;
		return value;
	}

	public PathVisualData getTargetValuePath()
	{
		return _targetValuePath;
	}

	public ValueVisualData setValue(ValueVisualData value)
	{
		_value = value;
		return value;
	}

	public ValueVisualData getValue()
	{
		return _value;
	}

	public BulletGraphTargetValueVisualData setTargetValue(BulletGraphTargetValueVisualData value)
	{
		_targetValue = value;
		return value;
	}

	public BulletGraphTargetValueVisualData getTargetValue()
	{
		return _targetValue;
	}
}
