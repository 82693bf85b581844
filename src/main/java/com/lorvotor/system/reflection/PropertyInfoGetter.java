package com.lorvotor.system.reflection;

/**
 * Reads a property of instance; arguments are the indexer arguments, or null.
 */
public abstract class PropertyInfoGetter
{
	public abstract Object invoke(Object instance, Object[] arguments);
}
