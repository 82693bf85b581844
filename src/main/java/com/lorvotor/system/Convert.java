package com.lorvotor.system;

public class Convert
{
	/**
	 * Numbers give their double value, booleans 1 or 0, anything else is parsed from its text.
	 */
	public static double toDouble(Object value)
	{
		if (value instanceof Number)
			return ((Number)value).doubleValue();
		if (value instanceof Boolean)
			return ((Boolean)value).booleanValue() ? 1.0 : 0.0;
		return Double.parseDouble(value.toString().trim());
	}
}
