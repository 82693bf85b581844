package com.lorvotor;

import java.lang.reflect.Array;

public class ArrayHelper
{
	/**
	 * Length of the given dimension of a rectangular array, read along the first element of each
	 * outer dimension.
	 */
	public static int getDimensionLength(Object array, int dimension)
	{
		Object current = array;
		for (int i = 0; i < dimension; i++)
			current = Array.get(current, 0);
		return Array.getLength(current);
	}
}
