/*
 * Base activity that records every live instance in one static list shared by all subclasses. On
 * creation it hides the keyboard, replaces an older tracked activity of the same class, and
 * finishes the oldest entry once the list grows past AppConstant.MAXACTIVITIESNUM. On destruction
 * it drops itself from the list. It also offers toast and navigation helpers to subclasses.
 */
package com.evralix.mobile.android.core.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.evralix.mobile.android.core.constant.AppConstant;

import java.util.ArrayList;
import java.util.List;

public class BaseFragmentActivity extends FragmentActivity {
	private static String TAG = "BaseActivity";
	/**
	 * Shared by every subclass instance and created lazily on the first onCreate; index 0 is the
	 * oldest entry.
	 */
	static List<Activity> activities;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 默认隐藏键盘
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		if (null == activities) {
			activities = new ArrayList<Activity>();
		}
		if (!activities.isEmpty()) {
			// Example: the list is [A, B] and a new A is created; at i=0 the index is not the last
			// one and the class matches, so the old A is finished and the list becomes [B, A'].
			for (int i = 0; i < activities.size(); i++) {
				if (i != activities.size() - 1
						&& getClass().getName().equals(activities.get(i).getClass().getName())) {
					activities.remove(i).finish();
					activities.add(this);
					break;
				}
				if (i == activities.size() - 1
						&& !getClass().getName().equals(activities.get(i).getClass().getName())) {
					activities.add(this);
					break;
				}
			}
		} else {
			activities.add(this);
		}
		// 最多保留的activity个数
		if (activities.size() > AppConstant.MAXACTIVITIESNUM) {
			activities.remove(0).finish();
		}

	}

	@Override
	protected void onDestroy() {
		// Without this removal, the static list would keep referencing destroyed activities.
		if (null != activities) {
			activities.remove(this);
		}
		super.onDestroy();
	}

	/**
	 * 短时间显示Toast
	 * 
	 * @param message 要显示的信息
	 */
	public void showToast(CharSequence message) {
		showToast(message, Toast.LENGTH_SHORT);
	}

	/**
	 * 短时间显示Toast
	 * 
	 * @param resId 字符串资源编号
	 */
	public void showToast(int resId) {
		showToast(resId, Toast.LENGTH_SHORT);
	}

	/**
	 * 自定义显示Toast时间
	 * 
	 * @param message 要显示的信息
	 * @param duration
	 */
	public void showToast(CharSequence message, int duration) {
		Log.i(TAG, message.toString());
		Toast.makeText(this, message, duration).show();
	}

	/**
	 * 自定义显示Toast时间
	 * 
	 * @param resId 信息字符串资源ID
	 * @param duration
	 */
	public void showToast(int resId, int duration) {
		// The resource is resolved here only for the log line; the toast resolves the same resId
		// itself.
		String msg = getResources().getString(resId);
		Log.i(TAG, msg);
		Toast.makeText(this, resId, duration).show();
	}

	/**
	 * 转到Activity
	 * 
	 * @param cla SubActivity Class对象 例如:activity.class
	 */
	public void gotoActivity(Class<?> cla) {
		Intent intent = new Intent(this, cla);
		startActivity(intent);
	}

}
