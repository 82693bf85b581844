package com.lorvotor.controls.gauges.visualdata;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.List__1;

/**
 * The exported scale labels of a radial gauge.
 */
public class ScaleLabelVisualDataList extends List__1<ScaleLabelVisualData>
{
	public ScaleLabelVisualDataList()
	{
		super(new TypeInfo(ScaleLabelVisualData.class));
	}
}
