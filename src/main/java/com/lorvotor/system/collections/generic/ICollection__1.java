package com.lorvotor.system.collections.generic;

public interface ICollection__1<T> extends IEnumerable__1<T>
{
	int getCount();

	boolean getIsReadOnly();

	void add(T item);

	void clear();

	boolean contains(T item);

	void copyTo(T[] array, int arrayIndex);

	/**
	 * Removes the first match; false when there is none.
	 */
	boolean remove(T item);
}
