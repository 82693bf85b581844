package com.lorvotor.controls.charts;

import com.lorvotor.IFastItemsSource;

/**
 * A FastItemsSource shared through a sync link, with the number of series using it.
 */
public class FastItemsSourceReference
{
	public IFastItemsSource fastItemsSource;
	public int references;

	public FastItemsSourceReference(IFastItemsSource fastItemsSource)
	{
		this.fastItemsSource = fastItemsSource;
	}
}
