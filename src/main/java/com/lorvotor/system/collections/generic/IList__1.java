package com.lorvotor.system.collections.generic;

public interface IList__1<T> extends ICollection__1<T>
{
	T getItem(int index);

	/**
	 * Returns value.
	 */
	T setItem(int index, T value);

	/**
	 * -1 when item is not in the list.
	 */
	int indexOf(T item);

	void insert(int index, T item);

	void removeAt(int index);
}
