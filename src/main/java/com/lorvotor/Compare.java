package com.lorvotor;

import com.lorvotor.system.IComparable;

public class Compare
{
	/**
	 * -1, 0 or 1. NaN counts as larger than every number and equal to itself.
	 */
	public static int compare(double a, double b)
	{
		return Integer.signum(Double.compare(a, b));
	}

	public static int compare(IComparable a, Object b)
	{
		return a.compareTo(b);
	}
}
