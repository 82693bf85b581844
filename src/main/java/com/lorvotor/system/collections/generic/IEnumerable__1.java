package com.lorvotor.system.collections.generic;

import com.lorvotor.IHasTypeParameters;
import com.lorvotor.system.collections.IEnumerable;

/**
 * A sequence of T. It describes its element type through getTypeInfo.
 */
public interface IEnumerable__1<T> extends IEnumerable, IHasTypeParameters
{
	IEnumerator__1<T> getEnumerator();
}
