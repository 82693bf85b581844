package com.lorvotor.controls.charts;

import com.lorvotor.system.collections.generic.IList__1;

/**
 * A category series with one value per item.
 */
public interface IHasSingleValueCategory
{
	IList__1<Double> getCategoryValueColumn();
}
