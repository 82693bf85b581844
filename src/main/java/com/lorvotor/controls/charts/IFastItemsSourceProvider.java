package com.lorvotor.controls.charts;

import com.lorvotor.IFastItemsSource;
import com.lorvotor.system.collections.IEnumerable;

/**
 * Shares one FastItemsSource per items source between the series that use it.
 */
public interface IFastItemsSourceProvider
{
	IFastItemsSource getFastItemsSource(IEnumerable itemsSource);
	IFastItemsSource releaseFastItemsSource(IEnumerable itemsSource);
}
