package com.lorvotor;

import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

/**
 * Views of the runtime's lists through the generic list interfaces. DoubleList and IntList are
 * lists of Double and Integer themselves, so their views are the lists, live.
 */
public class ListCaster
{
	@SuppressWarnings("unchecked")
	public static IList__1<Double> toIListDouble(Object list)
	{
		return (IList__1<Double>)list;
	}

	@SuppressWarnings("unchecked")
	public static IList__1<Integer> toIListInt(Object list)
	{
		return (IList__1<Integer>)list;
	}

	@SuppressWarnings("unchecked")
	public static IEnumerable__1<Double> toIEnumerableDouble(Object list)
	{
		return (IEnumerable__1<Double>)list;
	}

	@SuppressWarnings("unchecked")
	public static IEnumerable__1<Integer> toIEnumerableInt(Object list)
	{
		return (IEnumerable__1<Integer>)list;
	}

	/**
	 * A list holding the array's items, typed by the array's component type.
	 */
	public static <T> IList__1<T> toIList(T[] array)
	{
		return new List__1<T>(new TypeInfo(array.getClass().getComponentType()), array);
	}
}
