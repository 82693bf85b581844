package com.lorvotor.controls.gauges.visualdata;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.List__1;

/**
 * The exported tick marks of a linear gauge or bullet graph.
 */
public class LinearGraphScaleTickmarkVisualDataList extends List__1<LinearGraphScaleTickmarkVisualData>
{
	public LinearGraphScaleTickmarkVisualDataList()
	{
		super(new TypeInfo(LinearGraphScaleTickmarkVisualData.class));
	}
}
