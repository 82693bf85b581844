package com.lorvotor.controls.charts.visualdata;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.List__1;

/**
 * The exported visual data of a chart's funnel slices, in order.
 */
public class FunnelSliceVisualDataList extends List__1<FunnelSliceVisualData>
{
	public FunnelSliceVisualDataList()
	{
		super(new TypeInfo(FunnelSliceVisualData.class));
	}
}
