package com.lorvotor.controls.gauges.visualdata;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.List__1;

/**
 * The exported scale labels of a linear gauge or bullet graph.
 */
public class LinearGraphScaleLabelVisualDataList extends List__1<LinearGraphScaleLabelVisualData>
{
	public LinearGraphScaleLabelVisualDataList()
	{
		super(new TypeInfo(LinearGraphScaleLabelVisualData.class));
	}
}
