package com.lorvotor.controls.charts;

import com.lorvotor.system.collections.generic.IList__1;

/**
 * The high/low provider of a host that has no high and low columns of its own: no values.
 */
public class DefaultHighLowValueProvider implements IHasHighLowValueCategory
{
	@Override
	public IList__1<Double> getCategoryHighColumn()
	{
		return null;
	}

	@Override
	public IList__1<Double> getCategoryLowColumn()
	{
		return null;
	}
}
