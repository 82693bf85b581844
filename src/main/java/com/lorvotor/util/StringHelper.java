package com.lorvotor.util;

import java.util.ArrayList;
import java.util.List;

public class StringHelper
{
	public static boolean isNullOrEmpty(String s)
	{
		return s == null || s.length() == 0;
	}

	/**
	 * length characters from startIndex.
	 */
	public static String substring(String s, int startIndex, int length)
	{
		return s.substring(startIndex, startIndex + length);
	}

	/**
	 * Splits at every separator. Empty parts are kept, so "a;;b" gives "a", "" and "b".
	 */
	public static String[] split(String s, char separator)
	{
		List<String> parts = new ArrayList<String>();
		int start = 0;
		for (int i = s.indexOf(separator); i >= 0; i = s.indexOf(separator, start))
		{
			parts.add(s.substring(start, i));
			start = i + 1;
		}
		parts.add(s.substring(start));
		return parts.toArray(new String[parts.size()]);
	}
}
