package com.lorvotor.system.java;

import com.lorvotor.system.collections.IEnumerable;
import com.lorvotor.system.collections.IEnumerator;

/**
 * Exposes a java.lang.Iterable as an IEnumerable; each enumerator starts a new iterator.
 */
public class IterableWrapper implements IEnumerable
{
	private Iterable _iterable;

	public IterableWrapper(Iterable iterable)
	{
		_iterable = iterable;
	}

	public IEnumerator getEnumeratorObject()
	{
		return new IteratorWrapper(_iterable.iterator());
	}
}
