package com.lorvotor.controls.charts;

import com.lorvotor.system.collections.generic.IList__1;

/**
 * The value provider of a host that has no value column of its own: no values.
 */
public class DefaultSingleValueProvider implements IHasSingleValueCategory
{
	@Override
	public IList__1<Double> getCategoryValueColumn()
	{
		return null;
	}
}
