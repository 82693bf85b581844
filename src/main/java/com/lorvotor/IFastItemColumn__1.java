package com.lorvotor;

import com.lorvotor.system.collections.generic.IList__1;

/**
 * A read view of one property of every item in a FastItemsSource, with its range.
 */
public interface IFastItemColumn__1<T> extends IList__1<T>, IFastItemColumnPropertyName
{
	T getMinimum();
	T getMaximum();
	/** The values as a primitive array (double[], int[], ...). */
	Object asArray();
}
