package com.lorvotor.controls.charts.visualdata;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.List__1;

/**
 * The exported visual data of a chart's axis labels, in order.
 */
public class AxisLabelVisualDataList extends List__1<AxisLabelVisualData>
{
	public AxisLabelVisualDataList()
	{
		super(new TypeInfo(AxisLabelVisualData.class));
	}
}
