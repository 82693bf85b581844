package com.lorvotor.controls.charts.visualdata;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.List__1;

/**
 * The exported visual data of a chart's markers, in order.
 */
public class MarkerVisualDataList extends List__1<MarkerVisualData>
{
	public MarkerVisualDataList()
	{
		super(new TypeInfo(MarkerVisualData.class));
	}
}
