package com.lorvotor.controls.gauges.visualdata;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.List__1;

/**
 * The exported tick marks of a radial gauge.
 */
public class ScaleTickmarkVisualDataList extends List__1<ScaleTickmarkVisualData>
{
	public ScaleTickmarkVisualDataList()
	{
		super(new TypeInfo(ScaleTickmarkVisualData.class));
	}
}
