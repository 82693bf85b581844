package com.lorvotor.controls.gauges.visualdata;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.List__1;

/**
 * The exported ranges of a radial gauge.
 */
public class RangeVisualDataList extends List__1<RangeVisualData>
{
	public RangeVisualDataList()
	{
		super(new TypeInfo(RangeVisualData.class));
	}
}
