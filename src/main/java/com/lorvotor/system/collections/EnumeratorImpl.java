package com.lorvotor.system.collections;

import com.lorvotor.system.NotSupportedException;

/**
 * Base of the runtime's iterator state machines. They run forward only, so reset is not
 * supported.
 */
public abstract class EnumeratorImpl implements IEnumerator
{
	public EnumeratorImpl()
	{
	}

	public void reset()
	{
		throw new NotSupportedException();
	}
}
