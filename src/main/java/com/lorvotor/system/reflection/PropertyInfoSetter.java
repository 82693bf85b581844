package com.lorvotor.system.reflection;

/**
 * Writes value to a property of instance; arguments are the indexer arguments, or null.
 */
public abstract class PropertyInfoSetter
{
	public abstract void invoke(Object instance, Object value, Object[] arguments);
}
