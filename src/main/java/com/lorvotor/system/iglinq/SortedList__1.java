package com.lorvotor.system.iglinq;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IOrderedEnumerable__1;
import com.lorvotor.system.collections.generic.List__1;

/**
 * The buffer an ordering query sorts: a list of the source's items that is itself the ordered
 * result.
 */
public class SortedList__1<T> extends List__1<T> implements IOrderedEnumerable__1<T>
{
	public SortedList__1(TypeInfo elementType, IEnumerable__1<T> source)
	{
		super(elementType, source);
	}
}
