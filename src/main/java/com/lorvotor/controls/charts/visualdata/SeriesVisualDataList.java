package com.lorvotor.controls.charts.visualdata;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.List__1;

/**
 * The exported visual data of a chart's seriess, in order.
 */
public class SeriesVisualDataList extends List__1<SeriesVisualData>
{
	public SeriesVisualDataList()
	{
		super(new TypeInfo(SeriesVisualData.class));
	}
}
