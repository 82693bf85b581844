package com.lorvotor;

/**
 * Holder for a ref or out argument: the callee writes value and the caller reads it back.
 */
public class ByRefParam<T>
{
	public T value;

	public ByRefParam(T value)
	{
		this.value = value;
	}
}
