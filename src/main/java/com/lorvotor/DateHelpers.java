package com.lorvotor;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Comparisons and arithmetic on Calendar values by their instant in milliseconds.
 */
public class DateHelpers
{
	/**
	 * 1 January of the year 1, midnight.
	 */
	public static Calendar getMinValue()
	{
		return new GregorianCalendar(1, Calendar.JANUARY, 1);
	}

	/**
	 * 31 December 9999, the last millisecond of the day.
	 */
	public static Calendar getMaxValue()
	{
		Calendar ret = new GregorianCalendar(9999, Calendar.DECEMBER, 31, 23, 59, 59);
		ret.set(Calendar.MILLISECOND, 999);
		return ret;
	}

	public static Calendar getDate(long millis)
	{
		Calendar ret = Calendar.getInstance();
		ret.setTimeInMillis(millis);
		return ret;
	}

	public static boolean greaterThan(Calendar a, Calendar b)
	{
		return a.getTimeInMillis() > b.getTimeInMillis();
	}

	public static boolean lessThan(Calendar a, Calendar b)
	{
		return a.getTimeInMillis() < b.getTimeInMillis();
	}

	/**
	 * Two nulls are equal; a null and a date are not.
	 */
	public static boolean areEqual(Calendar a, Calendar b)
	{
		if (a == null || b == null)
			return a == b;
		return a.getTimeInMillis() == b.getTimeInMillis();
	}

	public static boolean areNotEqual(Calendar a, Calendar b)
	{
		return !areEqual(a, b);
	}

	/**
	 * a - b in milliseconds.
	 */
	public static long subtract(Calendar a, Calendar b)
	{
		return a.getTimeInMillis() - b.getTimeInMillis();
	}
}
