package com.lorvotor.system.collections;

/**
 * A cursor over a sequence. It starts before the first item; moveNext advances it and returns
 * false past the last one.
 */
public interface IEnumerator
{
	Object getCurrentObject();

	boolean moveNext();

	void reset();
}
