package com.lorvotor.controls.charts;

import com.lorvotor.system.collections.generic.IList__1;

/**
 * A category series with a high and a low value per item.
 */
public interface IHasHighLowValueCategory
{
	IList__1<Double> getCategoryHighColumn();
	IList__1<Double> getCategoryLowColumn();
}
