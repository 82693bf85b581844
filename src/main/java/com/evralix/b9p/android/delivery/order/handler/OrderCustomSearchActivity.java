/*
 * Lets the user pick a start and an end date, both preset to today, and on the title bar's right
 * button checks the range and opens the result screen with both dates as yyyy/MM/dd strings.
 * onCreate injects the views before it touches them, and the left button returns to the previous
 * screen.
 */
package com.evralix.b9p.android.delivery.order.handler;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.application.BaseB9PActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/***
 * 订单自定义查询
 * 
 */
public class OrderCustomSearchActivity extends BaseB9PActivity {
	@ViewInject(R.id.dtStartTime)
	private DatePicker dtStart;
	@ViewInject(R.id.dtEndTime)
	private DatePicker dtEnd;
	@ViewInject(R.id.cmn_title_left)
	private View btnLeft;
	@ViewInject(R.id.cmn_title_right)
	private Button btnRight;
	@ViewInject(R.id.cmn_title)
	private TextView txtTitle;
	/**
	 * Used only in onCreate to seed both pickers with the current date.
	 */
	private Calendar c;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_search_form_custom);
		ViewUtils.inject(this);
		btnLeft.setVisibility(View.VISIBLE);
		txtTitle.setText("自定义查询");
		btnRight.setText("查询");
		c = Calendar.getInstance();
		// The null listener means picker changes are not tracked; the chosen dates are read back
		// only when search runs.
		dtStart.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), null);
		dtEnd.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), null);

	}

	@OnClick(R.id.cmn_title_left)
	public void back(View v) {
		this.onBackPressed();
	}

	/***
	 * 查询方法
	 */
	@OnClick(R.id.cmn_title_right)
	public void search(View v) {
		Intent intent = new Intent();
		intent.setClass(this, OrderCustomSearchResultActivity.class);
		// Locale.US keeps the digits in Western form whatever the device locale, so the strings
		// always have the yyyy/MM/dd shape.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
		// set replaces only year, month and day, so both calendars keep the current clock time.
		// The start calendar is created first, so picking the same day for both passes the check
		// below.
		Calendar cStartDate = Calendar.getInstance();
		cStartDate.set(dtStart.getYear(), dtStart.getMonth(), dtStart.getDayOfMonth());
		Calendar cEndDate = Calendar.getInstance();
		cEndDate.set(dtEnd.getYear(), dtEnd.getMonth(), dtEnd.getDayOfMonth());
		// A start later than the end only shows a toast and stays on this screen. Equal dates are
		// accepted.
		if (cStartDate.after(cEndDate)) {
			Toast.makeText(this, "开始日期必须在截止日期之前", Toast.LENGTH_LONG).show();
		} else {
			// The keys startDate and endDate must match what the result screen reads back.
			intent.putExtra("startDate", formatter.format(cStartDate.getTime()));
			intent.putExtra("endDate", formatter.format(cEndDate.getTime()));
			startActivity(intent);
		}
	}
}
