package com.lorvotor.controls.gauges.visualdata;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.List__1;

/**
 * The exported ranges of a linear gauge or bullet graph.
 */
public class LinearGraphRangeVisualDataList extends List__1<LinearGraphRangeVisualData>
{
	public LinearGraphRangeVisualDataList()
	{
		super(new TypeInfo(LinearGraphRangeVisualData.class));
	}
}
