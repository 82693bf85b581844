package com.lorvotor.system.collections;

/**
 * A sequence that can be walked with an IEnumerator.
 */
public interface IEnumerable
{
	IEnumerator getEnumeratorObject();
}
