/*
 * Collects a branch and a date range for a product sales report, with no department or category.
 * onCreate sets the default range and replaces it with the "start" and "end" arguments when
 * arguments are present. The date pickers edit the range in place. search checks the range with
 * DateUtil, then calls the listener if one is set, or otherwise starts gotoActivity with the
 * branch and range in a bundle whose keys onCreate reads back.
 */
package com.evralix.b9p.android.reports.fragment;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.reports.handler.ProductSaleReportActivity;
import com.evralix.mobile.android.core.util.DateUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class ConditionProductSaleFragment extends BaseCondition {
	@ViewInject(R.id.condition_company_name)
	protected TextView txtBranchName;
	@ViewInject(R.id.condition_start_date)
	private TextView txtStart;
	@ViewInject(R.id.condition_end_date)
	private TextView txtEnd;
	private OnProductSaleSearchListener listener;
	private SimpleDateFormat format;
	private Calendar pStart;
	private Calendar pEnd;
	
	/**
	 * The activity search starts when no listener is set. setGotoActivity replaces it, so this
	 * class can open a different report screen.
	 */
	Class<?> gotoActivity = ProductSaleReportActivity.class;
	/**
	 * 设置查询时跳转的Activity类
	 * @param gotoActivity 跳转的Activity类
	 */
	public void setGotoActivity(Class<?> gotoActivity) {
		this.gotoActivity = gotoActivity;
	}

	/**
	 * 设置事件监听
	 * @param l 监听事件
	 */
	public void setOnSearchListener(OnProductSaleSearchListener l) {
		this.listener = l;
	}

	/**
	 * 初始化传入的参数
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		format = new SimpleDateFormat("yyyy-MM-dd",Locale.US);
		pStart = Calendar.getInstance();
		pEnd = Calendar.getInstance();
		// As in the goods sale fragment, the end defaults to yesterday and the start to the 1st of
		// yesterday's month. For example, on the 10th the range is the 1st to the 9th.
		pEnd.add(Calendar.DAY_OF_MONTH, -1);
		pStart.add(Calendar.DAY_OF_MONTH, -1);
		pStart.set(Calendar.DAY_OF_MONTH, 1);
		if (getArguments() != null){
			branchId = getArguments().getString("branchId");
			// A missing "start" or "end" key reads as 0 from Bundle.getLong, so callers pass both
			// together with branchId.
			pStart.setTimeInMillis(getArguments().getLong("start"));
			pEnd.setTimeInMillis(getArguments().getLong("end"));
		}
	}
	/**
	 * 构建layout 初始化控件
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.report_condition_product_sale, container, false);
		ViewUtils.inject(this, v);
		// The labels use yyyy-MM-dd, and the pickers parse that format back when they open.
		txtBranchName.setText(getBranchName());
		txtStart.setText(format.format(pStart.getTime()));
		txtEnd.setText(format.format(pEnd.getTime()));
		return v;
	}

	/**
	 * 设置选择的公司文字
	 */
	@Override
	void setBranchText(String companyName) {
		if (txtBranchName != null) {
			txtBranchName.setText(companyName);
		}
	}

	/**
	 * 选择公司按钮点击事件
	 */
	@OnClick(R.id.sale_select_branch)
	public void selectGongsi(View v) {
		selectBranch();
	}

	/**
	 * 选择开始日期
	 */
	@OnClick(R.id.condition_start_date_select_bnt)
	public void selectStartDate(View v) {
		Calendar now = Calendar.getInstance();
		int year = now.get(Calendar.YEAR);
		int month = now.get(Calendar.MONTH);
		int dayOfMonth = now.get(Calendar.DAY_OF_MONTH);
		String defaultDate = txtStart.getText().toString().trim();
		// Uses the label as the picker's starting date. If the label is empty or does not split
		// into three parts, the picker opens on today. The month is reduced by 1 because Calendar
		// months start at 0.
		if (!defaultDate.equals("") && defaultDate.split("-").length == 3) {
			year = Integer.parseInt(defaultDate.split("-")[0]);
			month = Integer.parseInt(defaultDate.split("-")[1]) - 1;
			dayOfMonth = Integer.parseInt(defaultDate.split("-")[2]);
		}
		DatePickerDialog d = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker datePicker, int year, int month,
					int dayOfMonth) {
				// Only the date fields change, so the time of day pStart had at creation is kept
				// in the millis that search sends.
				pStart.set(Calendar.YEAR, year);
				pStart.set(Calendar.MONTH, month);
				pStart.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				txtStart.setText(format.format(pStart.getTime()));
			}
		}, year, month, dayOfMonth);
		d.setTitle(R.string.selct_start_date);
		d.show();
	}

	/**
	 * 选择结束日期
	 */
	@OnClick(R.id.condition_end_date_select_bnt)
	public void selectEndDate(View v) {
		Calendar now = Calendar.getInstance();
		int year = now.get(Calendar.YEAR);
		int month = now.get(Calendar.MONTH);
		int dayOfMonth = now.get(Calendar.DAY_OF_MONTH);
		String defaultDate = txtEnd.getText().toString().trim();
		if (!defaultDate.equals("") && defaultDate.split("-").length == 3) {
			year = Integer.parseInt(defaultDate.split("-")[0]);
			month = Integer.parseInt(defaultDate.split("-")[1]) - 1;
			dayOfMonth = Integer.parseInt(defaultDate.split("-")[2]);
		}
		DatePickerDialog d = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
			
			@Override
			public void onDateSet(DatePicker datePicker, int year, int month,
					int dayOfMonth) {
				pEnd.set(Calendar.YEAR, year);
				pEnd.set(Calendar.MONTH, month);
				pEnd.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				txtEnd.setText(format.format(pEnd.getTime()));
			}
		}, year, month, dayOfMonth);
		d.setTitle(R.string.selct_end_date);
		d.show();
	}

	/**
	 * 点击查询事件
	 */
	@OnClick(R.id.condition_search)
	public void search(View v) {
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DAY_OF_MONTH, -1);
		// First the end date is compared with yesterday, then the end date with the start date.
		// The first check that fails shows its warning and returns without searching.
		if (DateUtil.compareDate(yesterday.getTime(), pEnd.getTime())) {
			Toast.makeText(getActivity(), R.string.warn_end_cant_after_yesterday, Toast.LENGTH_SHORT).show();
			return ;
		}
		if (DateUtil.compareDate(pEnd.getTime(), pStart.getTime())) {
			Toast.makeText(getActivity(), R.string.warn_start_cant_after_end, Toast.LENGTH_SHORT).show();
			return ;
		}
		// Without a listener, only branchId, start and end are bundled for gotoActivity. With a
		// listener, the same three values go to doSearch.
		if (listener == null) {
			Intent intent = new Intent(getActivity(), gotoActivity);
			Bundle bundle = new Bundle();
			bundle.putString("branchId", branchId);
			bundle.putLong("start", pStart.getTimeInMillis());
			bundle.putLong("end", pEnd.getTimeInMillis());
			intent.putExtras(bundle);
			startActivity(intent);
		} else {
			this.listener.doSearch(pStart.getTimeInMillis(), 
					pEnd.getTimeInMillis(), 
					branchId);
		}
	}
}
