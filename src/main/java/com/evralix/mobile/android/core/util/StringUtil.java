package com.evralix.mobile.android.core.util;

/**
 * 字符串帮助类
 */
public class StringUtil {

	/**
	 * null, empty or only white space
	 */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * Whole number text, optionally signed, that fits an int (Integer.parseInt accepts it).
	 */
	public static boolean isInteger(String str) {
		if (isBlank(str)) {
			return false;
		}
		try {
			Integer.parseInt(str);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
