/*
 * Shows a payment-method summary for a branch and a date range, which are read from the intent's
 * extras and can be changed through a condition fragment in the left pane. Each search sends a
 * SummaryPaymentMethod request. A successful response stores the rows, collects the distinct
 * cities and switches to the department tab. There are two tabs: the department tab (tag 0) lists
 * the raw rows with two extra columns, and the city tab (tag 1) lists one row per city holding the
 * sum of every payment amount and of the cost. One adapter and one items list serve both tabs:
 * selectType refills items in place and notifies the adapter.
 */
package com.evralix.b9p.android.reports.handler;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.application.BaseB9PService;
import com.evralix.b9p.android.reports.fragment.ConditionSummaryPaymentMethodFragment;
import com.evralix.b9p.android.reports.fragment.OnSumPaymentMethodSearchListener;
import com.evralix.b9p.android.reports.util.TabHelper;
import com.evralix.b9p.android.reports.view.PaymentMethodAdapter;
import com.evralix.b9p.android.reports.vo.PaymentMethodItem;
import com.evralix.b9p.android.reports.vo.PaymentMethodItemList;
import com.evralix.mobile.android.core.exception.ServiceException;
import com.evralix.mobile.android.core.service.ServiceCallBackListener;
import com.evralix.mobile.android.core.vo.ResponseVO;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentMethodReportActivity extends BaseReportResultActivity {

	private TextView txtDepartment;
	private TextView txtCity;
	private TextView txtItem2;
	private TextView txtItem3;
	private ListView lstReport;

	private SimpleDateFormat dateFormat;
	private Calendar pStart;
	private Calendar pEnd;
	/**
	 * Holds the department tab and then the city tab, so each position equals the tag that
	 * selectType passes to TabHelper.select.
	 */
	private List<TextView> txtTabs;
	/**
	 * The same list instance the adapter wraps; it is changed in place and followed by
	 * notifyDataSetChanged, never replaced.
	 */
	private List<PaymentMethodItem> items;
	private PaymentMethodAdapter adapter;
	private ConditionSummaryPaymentMethodFragment fragment;
	private PaymentMethodItemList datas;
	private ProgressDialog dialog;
	/**
	 * Distinct city names in first-seen order; the city tab shows one summary row for each.
	 */
	private List<String> citys = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		txtTitle.setText(R.string.report_PaymentMethod);
		btnRight.setVisibility(View.INVISIBLE);
		pStart = Calendar.getInstance();
		pEnd = Calendar.getInstance();
		Bundle bundle = getIntent().getExtras();
		branchId = bundle.getString("branchId");
		// A missing extra falls back to the current time.
		pStart.setTimeInMillis(bundle.getLong("start", Calendar.getInstance()
				.getTimeInMillis()));
		pEnd.setTimeInMillis(bundle.getLong("end", Calendar.getInstance()
				.getTimeInMillis()));
		dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		inflateLeft();
		items = new ArrayList<PaymentMethodItem>();
		// Needs lstReport, which inflateRight sets, and the adapter must exist before search,
		// whose callbacks call selectType and notifyDataSetChanged on it.
		adapter = new PaymentMethodAdapter(getApplicationContext(), items);
		lstReport.setAdapter(adapter);
		search();
	}

	@Override
	protected void inflateLeft() {
		fragment = new ConditionSummaryPaymentMethodFragment();
		fragment.setOnSearchListener(new OnSumPaymentMethodSearchListener() {

			@Override
			public void doSearch(long start, long end, String branch) {
				// Copies the chosen branch and dates into the fields that search reads.
				PaymentMethodReportActivity.this.branchId = branch;
				pStart.setTimeInMillis(start);
				pEnd.setTimeInMillis(end);
				search();
				expand();
			}
		});
		Bundle bundle = new Bundle();
		bundle.putString("branchId", branchId);
		bundle.putLong("start", pStart.getTimeInMillis());
		bundle.putLong("end", pEnd.getTimeInMillis());
		fragment.setArguments(bundle);
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		fragmentTransaction.replace(R.id.report_base_left_container, fragment);
		fragmentTransaction.commit();
	}

	@Override
	protected View inflateRight() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.report_payment_method, null);
		txtDepartment = (TextView) view
				.findViewById(R.id.report_payment_method_department);
		txtCity = (TextView) view.findViewById(R.id.report_payment_method_city);
		lstReport = (ListView) view
				.findViewById(R.id.report_payment_method_list);
		txtItem2 = (TextView) view.findViewById(R.id.report_payment_method_item_2);
		txtItem3 = (TextView) view.findViewById(R.id.report_payment_method_item_3);

		// The tags serve as both the tab index and the adapter type: 0 means department, 1 means
		// city.
		txtDepartment.setTag(0);
		txtCity.setTag(1);

		txtTabs = new ArrayList<TextView>();
		txtTabs.add(txtDepartment);
		txtTabs.add(txtCity);

		txtDepartment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectType(v);
			}
		});
		txtCity.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectType(v);
			}
		});
		return view;
	}

	private void selectType(View view) {
		int type = (Integer) view.getTag();
		// The adapter's type is set before items is refilled, and notifyDataSetChanged at the end
		// redraws the list in the new mode.
		adapter.setType(type);
		TabHelper.select(getApplicationContext(), txtTabs, type);
		items.clear();
		if (type == 0) {
			txtItem2.setVisibility(View.VISIBLE);
			txtItem3.setVisibility(View.VISIBLE);
			// datas is null before the first response and after a failure, so the department tab
			// then shows no rows.
			if (datas != null) {
				items.addAll(datas.getTable());
			}
		} else {
			txtItem2.setVisibility(View.GONE);
			txtItem3.setVisibility(View.GONE);
			// Builds one aggregated row per city, in the order of citys.
			for (String city : citys) {
				items.add(retriveByCity(city));
			}
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * preCity skips the contains scan for consecutive rows of the same city: rows A, A, B, A give
	 * [A, B].
	 */
	private void retriveCity() {
		String preCity = "";
		citys.clear();
		for (int i = 0; i < datas.getTable().size(); i++) {
			PaymentMethodItem item = datas.getTable().get(i);
			String city = item.getCityName();
			if (!preCity.equals(city)) {
				if (!citys.contains(city)) {
					citys.add(city);
				}
				preCity = city;
			}
		}
	}

	/**
	 * Scans every row and sums the amounts of those whose city matches: two rows for X with cash
	 * 10.5 and 4.5 give a cash total of 15.0. The department fields are set empty because the row
	 * spans all departments.
	 */
	private PaymentMethodItem retriveByCity(String city) {
		PaymentMethodItem result = new PaymentMethodItem();
		double cash = 0;
		double bank = 0;
		double card = 0;
		double voucher = 0;
		double online = 0;
		double cost = 0;
		for (int i = 0; i < datas.getTable().size(); i++) {
			PaymentMethodItem item = datas.getTable().get(i);
			String c = item.getCityName();
			if (city.equals(c)) {
				cash += item.getPayByCashAmount();
				bank += item.getPayByBankCardAmount();
				card += item.getPayByRefillCardAmount();
				voucher += item.getPayByVoucherAmount();
				online += item.getPayByOnlineAmount();
				cost += item.getCostAmount();
			}
		}
		result.setCityName(city);
		result.setCostAmount(cost);
		result.setDepartmentName("");
		result.setDepartmentSign("");
		result.setPayByBankCardAmount(bank);
		result.setPayByCashAmount(cash);
		result.setPayByOnlineAmount(online);
		result.setPayByRefillCardAmount(card);
		result.setPayByVoucherAmount(voucher);
		return result;
	}

	private void search() {
		dialog = new ProgressDialog(this);
		final ProgressDialog current = ProgressDialog.show(PaymentMethodReportActivity.this,
				getString(R.string.pdialog_title),
				getString(R.string.pdialog_content));
		dialog = current;
		dialog.setCancelable(true);
		// Unlike the goods report, old rows are not cleared here; a failed request clears them.
		BaseB9PService service = new BaseB9PService(this, new TypeToken<ResponseVO<PaymentMethodItemList>>() {
		}.getType());
		service.setCallBack(new ServiceCallBackListener() {

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(ResponseVO response) {
				current.dismiss();
				// A newer search owns the field, so this response is dropped after its dialog
				// closes.
				if (current != dialog)
					return;
				datas = (PaymentMethodItemList) response.getData();
				// The table must be non-null, since retriveCity iterates it. Every success then
				// returns the screen to the department tab.
				retriveCity();
				selectType(txtDepartment);
			}

			@Override
			public void onFailure(ServiceException e) {
				current.dismiss();
				if (current != dialog)
					return;
				// Nulling datas and clearing citys keeps a later tab switch from showing the
				// previous search's rows.
				datas = null;
				citys.clear();
				items.clear();
				adapter.notifyDataSetChanged();
			}
		});
		JSONObject param = new JSONObject();
		try {
			// Only the corporation, branch and dates are sent; this report takes no department or
			// product filter.
			param.put("CorporationID", app.getUser_2().getCorporationID());
			param.put("BranchID", branchId);
			param.put("StartDate", dateFormat.format(pStart.getTime()));
			param.put("EndDate", dateFormat.format(pEnd.getTime()));
		} catch (JSONException e) {

		}
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters
				.add(new BasicNameValuePair("Method", "SummaryPaymentMethod"));
		parameters.add(new BasicNameValuePair("Param", param.toString()));
		service.getData(parameters);
	}

}
