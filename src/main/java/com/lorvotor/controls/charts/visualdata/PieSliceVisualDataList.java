package com.lorvotor.controls.charts.visualdata;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.List__1;

/**
 * The exported visual data of a chart's pie slices, in order.
 */
public class PieSliceVisualDataList extends List__1<PieSliceVisualData>
{
	public PieSliceVisualDataList()
	{
		super(new TypeInfo(PieSliceVisualData.class));
	}
}
