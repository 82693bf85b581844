package com.lorvotor;

import com.lorvotor.system.Func__2;
import com.lorvotor.system.Random;
import com.lorvotor.system.collections.generic.IList__1;

public class ArrayUtil
{
	/**
	 * Binary search of a sorted list. comparisonFunction compares the sought value with an item:
	 * negative when the value belongs before it, positive when after. Returns the index of a
	 * match, or the bitwise complement of the insertion point.
	 */
	public static <T> int binarySearch(TypeInfo t, IList__1<T> list, Func__2<T, Integer> comparisonFunction)
	{
		int low = 0;
		int high = list.getCount() - 1;
		while (low <= high)
		{
			int mid = (low + high) >>> 1;
			int c = comparisonFunction.invoke(list.getItem(mid)).intValue();
			if (c == 0)
				return mid;
			if (c < 0)
				high = mid - 1;
			else
				low = mid + 1;
		}
		return ~low;
	}

	/**
	 * Fisher-Yates shuffle in place.
	 */
	public static <T> void shuffle(TypeInfo t, IList__1<T> list)
	{
		Random random = new Random();
		for (int i = list.getCount() - 1; i > 0; i--)
		{
			int j = random.next(i + 1);
			T swap = list.getItem(i);
			list.setItem(i, list.getItem(j));
			list.setItem(j, swap);
		}
	}
}
