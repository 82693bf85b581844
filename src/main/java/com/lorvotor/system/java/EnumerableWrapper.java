package com.lorvotor.system.java;

import com.lorvotor.system.collections.IEnumerable;
import com.lorvotor.system.collections.IEnumerator;

import java.util.Enumeration;

/**
 * Exposes a java.util.Enumeration as an IEnumerable. An Enumeration can be walked only once, so
 * every enumerator shares its position.
 */
public class EnumerableWrapper implements IEnumerable
{
	private Enumeration _enumeration;

	public EnumerableWrapper(Enumeration enumeration)
	{
		_enumeration = enumeration;
	}

	public IEnumerator getEnumeratorObject()
	{
		return new EnumerationWrapper(_enumeration);
	}
}
