package com.lorvotor;

import java.math.BigDecimal;

public class NumberUtil
{
	/**
	 * Shortest plain text for the value: whole numbers without a decimal part ("3", not "3.0"),
	 * others without trailing zeros ("0.25").
	 */
	public static String doubleToString(double value)
	{
		if (Double.isNaN(value))
			return "NaN";
		if (Double.isInfinite(value))
			return value > 0 ? "Infinity" : "-Infinity";
		if (value == Math.rint(value) && Math.abs(value) < 1e15)
			return Long.toString((long)value);
		return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
	}

	public static String intToString(int value)
	{
		return Integer.toString(value);
	}

	/**
	 * Parses an optionally signed decimal integer, ignoring surrounding white space. On failure
	 * result gets 0 and false is returned.
	 */
	public static boolean tryParseInt(String s, ByRefParam<Integer> result)
	{
		try
		{
			result.value = Integer.valueOf(Integer.parseInt(s.trim()));
			return true;
		}
		catch (RuntimeException e)
		{
			result.value = Integer.valueOf(0);
			return false;
		}
	}
}
