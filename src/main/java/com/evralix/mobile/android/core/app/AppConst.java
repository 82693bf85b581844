/*
 * Holds fixed constants: a platform name, one-letter logging level codes, time-tracking setting
 * names and mode values, result status strings, and a line terminator.
 */
package com.evralix.mobile.android.core.app;

public final class AppConst {
	public static final String PLATFORM = "Android";

	/**
	 * Each level is a single uppercase char, so callers compare with == rather than equals.
	 */
	public static final char LOGGING_LEVEL_DEBUG = 'D';
	public static final char LOGGING_LEVEL_ERROR = 'E';
	public static final char LOGGING_LEVEL_FATAL = 'F';
	public static final char LOGGING_LEVEL_INFO = 'I';
	public static final char LOGGING_LEVEL_WARN = 'W';

	public static final String TIME_TRACKING_LOG = "timetracking.log.path";
	public static final String TIME_TRACKING_MODE = "timetracking.Mode";
	public static final String TIME_TRACKING_MODE_PRODUCTION = "production";
	public static final String TIME_TRACKING_MODE_DEBUG = "debug";
	
	public static final String SUCCESS = "success";
	public static final String FAILURE = "failure";
	public static final String NET_EXCEPTION = "net_exception";
	/**
	 * Two characters, carriage return then line feed, in that order.
	 */
	public static final String CRLF = "\r\n";
}
