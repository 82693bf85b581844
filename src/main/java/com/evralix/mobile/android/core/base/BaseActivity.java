package com.evralix.mobile.android.core.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.evralix.b9p.android.common.util.MPermissionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's screens. Every screen alive is kept in one list shared by all of them, so a screen can close all the
 * others (finishAllActivity) or leave the app (AppExit). The answer to a runtime permission request is handed on to
 * MPermissionUtils, which asked for it.
 */
public class BaseActivity extends Activity {
	private static String TAG = "BaseActivity";
	/**
	 * 当前打开的所有Activity
	 */
	private static List<Activity> activities = new ArrayList<Activity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activities.add(this);
	}

	@Override
	protected void onDestroy() {
		activities.remove(this);
		super.onDestroy();
	}

	/**
	 * 结束所有Activity
	 */
	public void finishAllActivity() {
		for (Activity activity : new ArrayList<Activity>(activities)) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}

	/**
	 * 退出应用程序: 结束所有Activity
	 *
	 * @param context 调用的Activity
	 */
	public void AppExit(Context context) {
		finishAllActivity();
		if (context instanceof Activity && !((Activity) context).isFinishing()) {
			((Activity) context).finish();
		}
	}

	/**
	 * 短时间显示Toast
	 *
	 * @param message 要显示的信息
	 */
	public void showToast(String message) {
		Log.i(TAG, message);
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		MPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
