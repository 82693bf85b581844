/*
 * Stand-in for the JPush Android client's cn.jpush.android.api.JPushInterface (the push service's client is not served
 * here), with only what the app calls. init registers this installation with the push service: it is given a registration
 * ID once, kept in the app's preferences, which getRegistrationID returns ("" before init, as the real client before it
 * has registered). No messages are pushed, so onResume/onPause (the client's usage statistics) only log in debug mode.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class JPushInterface {

	private static final String TAG = "JPushInterface";
	private static final String PREFS = "jpush_registration";
	private static final String KEY_ID = "RegistrationID";

	private static boolean debug;

	private JPushInterface() {
	}

	public static void setDebugMode(boolean debugMode) {
		debug = debugMode;
	}

	public static void init(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		if (!prefs.contains(KEY_ID)) {
			prefs.edit().putString(KEY_ID, UUID.randomUUID().toString().replace("-", "").substring(0, 19)).commit();
		}
		if (debug) {
			Log.d(TAG, "registered as " + prefs.getString(KEY_ID, ""));
		}
	}

	public static String getRegistrationID(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_ID, "");
	}

	public static void onResume(Context context) {
		if (debug) {
			Log.d(TAG, "resumed " + context);
		}
	}

	public static void onPause(Context context) {
		if (debug) {
			Log.d(TAG, "paused " + context);
		}
	}
}
