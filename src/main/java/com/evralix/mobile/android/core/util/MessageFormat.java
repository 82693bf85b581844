package com.evralix.mobile.android.core.util;

/**
 * Text of a log line about an exception.
 */
public class MessageFormat {

	public static String errorFormat(String className, String methodName, String exceptionType, String msg) {
		return "[" + className + "." + methodName + "] " + exceptionType + ": " + msg;
	}

	public static String infoFormat(String className, String methodName, String msg) {
		return "[" + className + "." + methodName + "] " + msg;
	}
}
