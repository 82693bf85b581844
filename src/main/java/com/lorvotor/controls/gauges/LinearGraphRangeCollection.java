package com.lorvotor.controls.gauges;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.objectmodel.ObservableCollection__1;

/**
 * The ranges of a linear gauge or bullet graph; changes are reported through CollectionChanged.
 */
public class LinearGraphRangeCollection extends ObservableCollection__1<XamLinearGraphRangeImplementation>
{
	public LinearGraphRangeCollection()
	{
		super(new TypeInfo(XamLinearGraphRangeImplementation.class));
	}
}
