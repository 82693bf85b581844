/*
 * Holds app-wide constants (order status codes, payment method ids, server endpoints, a storage
 * path, logging level chars, result markers and chart colors) plus a few static helpers that need
 * a Context. Most fields are final, but ClientVersion, RegistrationID, PageSize, Store_ChannelCode
 * and CHART_COLORS are mutable statics shared by every caller, so a value set in one place is seen
 * everywhere. The helpers read the package version name, ask before opening the phone dialer, and
 * check whether this app's process is in the foreground; none of them keeps state between calls.
 */
package com.evralix.b9p.android.common.constant;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;

import com.evralix.b9p.android.R;
import com.google.gson.Gson;

import java.io.File;
import java.util.List;

/**
 * 常量类
 */
public final class ApplConst {
	
	/**
	 * One shared Gson instance; Gson keeps no per-call state after construction, so callers can
	 * reuse it rather than build their own.
	 */
	public static final Gson GSON = new Gson();
	
	public static final String ORDER_STATUS_WAITTING_FORSHIPPING = "NotDelivery";
	/**
	 * Unlike its neighbors, this holds two status values joined by the characters ',', so it forms
	 * two quoted items only when placed inside surrounding quotes.
	 */
	public static final String ORDER_STATUS_RECIVE_AND_CANCEL = "DeilverCanceledNotInStock','Delivered";
	public static final String ORDER_STATUS_RECIVE = "Delivered";
	public static final String ORDER_STATUS_FINISH = "FinishInAccount";
	public static final String ORDER_STATUS_SHIPPING = "DeliveryOnTheWay";
	
	public static final long PAYMENT_METHOD_CASH_ID = 1;
	public static final long PAYMENT_METHOD_BANKCARD_ID = 2;
	public static final long PAYMENT_METHOD_MemberCard__ID = 3;
	public static final long PAYMENT_METHOD_VOUCHER_ID = 4;
	public static final long PAYMENT_METHOD_NET_ID = 5;
	public static final long PAYMENT_METHOD_POINT_ID = 6;
	
	/**
	 * Holds 4, the same number as PAYMENT_METHOD_VOUCHER_ID, so a value of 4 matches both names.
	 */
	public static final long PAYMENT_METHOD_MIX_ID = 4;
	
	/**
	 * Online ids group by tens (1x Alipay, 2x WeChat, 3x UPOP) and the units digit picks the
	 * channel (1 base, 2 App, 3 Wap, 4 Web); for example, WeChat Web is 24. UPOP has no base id.
	 */
	public static final long PAYMENT_METHOD_WECHAT_ID = 21;
	public static final long PAYMENT_METHOD_ALIPAY_ID = 11;
    public static final long PAYMENT_METHOD_UPOP_App_ID =32;
    public static final long PAYMENT_METHOD_WECHAT_App_ID =22;
    public static final long PAYMENT_METHOD_ALIPAY_App_ID =12;

    public static final long PAYMENT_METHOD_UPOP_Wap_ID =33;
    public static final long PAYMENT_METHOD_WECHAT_Wap_ID =23;
    public static final long PAYMENT_METHOD_ALIPAY_Wap_ID =13;

    public static final long PAYMENT_METHOD_UPOP_Web_ID =34;
    public static final long PAYMENT_METHOD_WECHAT_Web_ID =24;
    public static final long PAYMENT_METHOD_ALIPAY_Web_ID =14;

	public static final String URL = "http://api.retailsvc.example:1003";
	/**
	 * Built from URL when the class loads, as is SOFT_DOWNLOAD_PATH, so changing the host needs an
	 * edit to URL only.
	 */
	public static final String END_POINT = URL+"/Index.aspx";

	/**
	 * Evaluated once, on first class load, from the external storage root at that moment; the
	 * trailing separator lets file names be appended directly.
	 */
	public static  final String SD_PATH = Environment .getExternalStorageDirectory() + File.separator+ "bsy" + File.separator;
	public static final String SOFT_DOWNLOAD_PATH = URL+"/soft_update/bestMobile.apk";
	/**
	 * Empty until some caller assigns it; getVersion returns the version but does not store it
	 * here.
	 */
	public static  String ClientVersion = "";
	public static final String ClientPlat = "Android";
	public static int PageSize = 10;
	public static String Store_ChannelCode = "StoreDirect";

	public static  String RegistrationID = "";

	public static  final char LOGGING_LEVEL_DEBUG = 'D';
	public static  final char LOGGING_LEVEL_ERROR = 'E';
	public static  final char LOGGING_LEVEL_INFO = 'I';
	public static  final char LOGGING_LEVEL_WARN = 'W';
	public static  final char LOGGING_LEVEL_FATAL = 'F';

	public static final String NET_EXCEPTION = "net_exception";
	public static final String SUCCESS = "success";
	public static final String FAILURE = "failure";

	/**
	 * These are color resource ids, not color values, so each of the 29 entries must be resolved
	 * through Resources before drawing.
	 */
	public static  int[] CHART_COLORS = {
			R.color.pie_color1, R.color.pie_color2, R.color.pie_color3, R.color.pie_color4,
			R.color.pie_color5,R.color.pie_color6,R.color.pie_color7,R.color.pie_color8,
			R.color.pie_color9,R.color.pie_color10,R.color.pie_color11,R.color.pie_color12,
			R.color.pie_color13,R.color.pie_color14,R.color.pie_color15,R.color.pie_color16,
			R.color.pie_color17,R.color.pie_color18,R.color.pie_color19,R.color.pie_color20,
			R.color.pie_color21,R.color.pie_color22,R.color.pie_color23,R.color.pie_color24,
			R.color.pie_color25,R.color.pie_color26,R.color.pie_color27,R.color.pie_color28,
			R.color.pie_color29,
			};


	
	public static String getVersion(Context context) {
		
		try {
			// Flag 0 asks for no extra package details, since only versionName is read.
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			return pi.versionName;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Reached only when the package lookup throws, so callers get a fixed version string
		// instead of an exception.
		return "1.0.0";
	}
	
	public static void callMobile(final Context context,final String mobileNumber){
		new AlertDialog.Builder(context)
		.setTitle("提示")
		.setMessage("要拨打"+mobileNumber+"吗？")
		.setPositiveButton("拨打", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// ACTION_DIAL opens the dialer with the number filled in and leaves placing the
				// call to the user, so no call permission is needed.
				Intent intent = new Intent(Intent.ACTION_DIAL);
				Uri data = Uri.parse("tel:" + mobileNumber);
				intent.setData(data);
				context.startActivity(intent);
				dialog.dismiss();
			}
		})
		.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		})
		.create().show();
	}
	
	/**
	 * @Title: isAppOnForeground
	 * @Description: 判断当前应用程序处于前台还是后台
	 * @param context
	 * @return boolean
	 */
	public static boolean isAppOnForeground(Context context) {
		// Returns a list of application processes that are running on the device

		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = context.getPackageName();

		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		// A null process list is treated as background.
		if (appProcesses == null)
			return false;
		// A process counts only if its name equals the package name, so processes with suffixed
		// names are skipped. Its importance must also be exactly foreground, so a process that is
		// merely visible returns false.
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated with.
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}
	
}
