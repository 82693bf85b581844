/*
 * Holds app-wide constants for platform, version and service addresses, plus the activity cap.
 */
package com.evralix.mobile.android.core.constant;

public class AppConstant {
	public static final String SERVICE_PAGE = "";
	public static final String PLATFORM = "Android";
	public static final String APP_VERSION = "0.0.1";
	public static final String BASE_URL = "";
	public static final String SERVICE_URL = "";
	/**
	 * When BaseFragmentActivity's list exceeds this size, its oldest activity is finished.
	 */
	public static final int MAXACTIVITIESNUM = 100;
}
