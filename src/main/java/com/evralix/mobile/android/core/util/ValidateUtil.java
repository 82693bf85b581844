/*
 * Validates user names and phone numbers by matching each against a fixed regular expression
 * through one shared helper, which also logs the outcome.
 */
package com.evralix.mobile.android.core.util;

import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 验证帮助类
 * 
 */
public class ValidateUtil {

	public final static String TAG = "ValidateUtils";

	/**
	 * 验证用户名
	 * 
	 * @param userName
	 * @return
	 */
	public static boolean isUserName(String userName) {
		// Five to sixteen characters, each a letter, digit, underscore, comma or @; "user_01"
		// passes and "abc" does not.
		String regex = "[\\w,@]{5,16}";

		return verification("isUserName", regex, userName);
	}

	/**
	 * 验证手机号码
	 * 
	 * @param number
	 * @return
	 */
	public static boolean isMobilePhoneNumber(String number) {
		// Eleven digits beginning with 13x, 145, 147, 15x, 17x or 18x, e.g. "13812345678".
		String regex = "^((13[0-9])|(14[57])|(15[0-9])|(17[0-9])|(18[0-9]))\\d{8}$";

		return verification("isMobileNO", regex, number);
	}

	/**
	 * 验证固定电话
	 * 
	 * @param number
	 * @return
	 */
	public static boolean isLandlinePhoneNumber(String number) {
		// Either a 7–8 digit local number not starting with 0, or a 0-prefixed area code of 3–4
		// digits in total, an optional space, comma or hyphen, then a 7–8 digit number, e.g.
		// "010-12345678".
		String regex = "([1-9]\\d{6,7})|(0[1-9]\\d{1,2})([ ,-]{0,1}[1-9]\\d{6,7})";

		return verification("isLandlinePhoneNumber", regex, number);
	}

	/**
	 * 验证号码
	 * 
	 * @param number
	 * @return
	 */
	public static boolean isPhoneNumber(String number) {
		// Tries the mobile pattern first and checks the landline pattern only if it fails.
		return isMobilePhoneNumber(number) || isLandlinePhoneNumber(number);
	}

	/**
	 * 通用验证
	 * 
	 * @param name
	 * @param pattern
	 * @param value
	 * @return
	 */
	private static boolean verification(String name, String pattern,
			String value) {

		Pattern p = Pattern.compile(pattern);
		// matches() requires the whole value to fit the pattern, and value must be non-null for
		// the matcher.
		Matcher m = p.matcher(value);

		Log.i(TAG, String.format("%s(%s) = %b", name, value, m.matches()));

		return m.matches();
	}
}
