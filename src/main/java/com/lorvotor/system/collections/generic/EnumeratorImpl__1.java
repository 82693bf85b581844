package com.lorvotor.system.collections.generic;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.NotSupportedException;

/**
 * Base of the runtime's iterator state machines over T. They run forward only, so reset is not
 * supported.
 */
public abstract class EnumeratorImpl__1<T> implements IEnumerator__1<T>
{
	protected TypeInfo elementType;

	public EnumeratorImpl__1(TypeInfo elementType)
	{
		this.elementType = elementType;
	}

	public Object getCurrentObject()
	{
		return getCurrent();
	}

	public void reset()
	{
		throw new NotSupportedException();
	}
}
