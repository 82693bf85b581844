package com.lorvotor.controls.gauges;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.objectmodel.ObservableCollection__1;

/**
 * The ranges of a radial gauge; changes are reported through CollectionChanged.
 */
public class RadialGaugeRangeCollection extends ObservableCollection__1<XamRadialGaugeRangeImplementation>
{
	public RadialGaugeRangeCollection()
	{
		super(new TypeInfo(XamRadialGaugeRangeImplementation.class));
	}
}
