/*
 * Shows an About screen with a title bar and the installed package's version name, and closes when
 * the left title button is tapped.
 */
package com.evralix.b9p.android.main.handler;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.application.BaseB9PActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class AppInfoActivity extends BaseB9PActivity {

	/**
	 * These fields stay null until ViewUtils.inject runs in onCreate.
	 */
	@ViewInject(R.id.cmn_title_left)
	private View btnLeft;
	@ViewInject(R.id.cmn_title)
	private TextView txtTitle;
	@ViewInject(R.id.cmn_title_right)
	private Button btnRight;

	@ViewInject(R.id.appinfo_version)
	private TextView txtVersion;
	@ViewInject(R.id.appinfo_server)
	private TextView txtServer;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.app_info);
		// Must follow setContentView so the annotated ids are found in the inflated layout; the
		// lines below dereference the injected views.
		ViewUtils.inject(this);

		btnLeft.setVisibility(View.VISIBLE);
		txtTitle.setText("关于");
		btnRight.setVisibility(View.INVISIBLE);
		// The label shows PackageInfo.versionName, not versionCode.
		txtVersion.setText("版本号:" + getAppVersionCode(this).toString());
	}

	@OnClick(R.id.cmn_title_left)
	public void back(View v) {
		onBackPressed();
	}

	/**
	 * 获取当前应用的版本号
	 */
	public String getAppVersionCode(Context context) {
		// Returns "" when versionName is null or empty or when the lookup throws (the exception is
		// logged), so the caller's toString never sees null.
		String versionCode = "";
		try {
			// ---get the package info---
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionCode = pi.versionName;
			if (versionCode == null || versionCode.length() <= 0) {
				return "";
			}
		} catch (Exception e) {
			Log.e("VersionInfo", "Exception", e);
		}
		return versionCode;
	}

}
