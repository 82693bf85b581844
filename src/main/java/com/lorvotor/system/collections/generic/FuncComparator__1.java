/*
 * Adapts a three-argument Func delegate to java.util.Comparator so Java sorts can use it; compare
 * unboxes the Integer the delegate returns.
 */
package com.lorvotor.system.collections.generic;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.Func__3;

import java.util.Comparator;

/**
 * A Comparator that asks a comparison delegate.
 */
public class FuncComparator__1<T> implements Comparator<T>
{
	protected TypeInfo elementType;
	private Func__3<T, T, Integer> _compare;

	public FuncComparator__1(TypeInfo elementType, Func__3<T, T, Integer> compare)
	{
		this.elementType = elementType;
		_compare = compare;
	}

	public int compare(T o1, T o2)
	{
		// A null result from the delegate throws NullPointerException when unboxed.
		return _compare.invoke(o1, o2).intValue();
	}
}
