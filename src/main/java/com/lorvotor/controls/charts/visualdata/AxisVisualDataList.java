package com.lorvotor.controls.charts.visualdata;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.List__1;

/**
 * The exported visual data of a chart's axiss, in order.
 */
public class AxisVisualDataList extends List__1<AxisVisualData>
{
	public AxisVisualDataList()
	{
		super(new TypeInfo(AxisVisualData.class));
	}
}
