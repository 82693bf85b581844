package com.lorvotor.system.collections;

/**
 * Base of the sequences that the runtime's iterators build as anonymous classes.
 */
public abstract class EnumerableImpl implements IEnumerable
{
	public EnumerableImpl()
	{
	}
}
