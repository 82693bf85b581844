package com.lorvotor.controls.gauges.visualdata;

import com.lorvotor.PathVisualData;
import com.lorvotor.system.uicore.Rect;

/**
 * What a bullet graph has drawn, exported: its viewport, the paths of its scale, value bar, target and backing, its labels, tick marks, ranges, value, target and tooltip.
 */
public class BulletGraphVisualData
{
	private Rect _viewport;
	private PathVisualData _scalePath;
	private PathVisualData _valuePath;
	private PathVisualData _targetValuePath;
	private PathVisualData _backingPath;
	private LinearGraphScaleLabelVisualDataList _scaleLabels;
	private LinearGraphScaleTickmarkVisualDataList _scaleTickmarks;
	private LinearGraphRangeVisualDataList _ranges;
	private ValueVisualData _value;
	private BulletGraphTargetValueVisualData _targetValue;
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
