package com.lorvotor;

import com.lorvotor.system.collections.generic.DoubleList;
import com.lorvotor.system.collections.generic.IList__1;

public class ArrayCaster
{
	/**
	 * Unboxes a Double[] (or copies the items of a list of Double) into a new double[].
	 */
	@SuppressWarnings("unchecked")
	public static double[] toDoubleArray(Object values)
	{
		if (values instanceof double[])
			return (double[])values;
		if (values instanceof Double[])
		{
			Double[] boxed = (Double[])values;
			double[] ret = new double[boxed.length];
			for (int i = 0; i < boxed.length; i++)
				ret[i] = boxed[i].doubleValue();
			return ret;
		}
		IList__1<Double> list = (IList__1<Double>)values;
		double[] ret = new double[list.getCount()];
		for (int i = 0; i < ret.length; i++)
			ret[i] = list.getItem(i).doubleValue();
		return ret;
	}

	/**
	 * A DoubleList holding a copy of the array.
	 */
	public static IList__1<Double> toIListDouble(double[] values)
	{
		DoubleList ret = new DoubleList(values.length);
		ret.insertRange(0, values);
		return ret;
	}
}
