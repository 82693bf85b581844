package com.lorvotor.system.collections;

/**
 * An indexed collection of objects.
 */
public interface IList extends IEnumerable
{
	int getCount();

	Object getItemObject(int index);
}
