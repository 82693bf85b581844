/*
 * A typed cursor: getCurrent returns the item moveNext last advanced to.
 */
package com.lorvotor.system.collections.generic;

import com.lorvotor.system.collections.IEnumerator;

public interface IEnumerator__1<T> extends IEnumerator
{
	T getCurrent();
}
