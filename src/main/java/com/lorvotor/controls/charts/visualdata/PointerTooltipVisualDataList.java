package com.lorvotor.controls.charts.visualdata;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.List__1;

/**
 * The exported visual data of a chart's pointer tooltips, in order.
 */
public class PointerTooltipVisualDataList extends List__1<PointerTooltipVisualData>
{
	public PointerTooltipVisualDataList()
	{
		super(new TypeInfo(PointerTooltipVisualData.class));
	}
}
