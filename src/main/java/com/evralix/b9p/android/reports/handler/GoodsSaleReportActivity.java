/*
 * Shows a goods sale report for a branch, a date range, a department, a product category and a
 * product keyword, all read from the launching intent's extras. The same criteria go to a
 * condition fragment in the left pane, and its search listener writes any new choice back into the
 * fields before searching again. Each search clears the screen and sends a GetProductSaleDetail
 * request. On success the rows are copied into items, each distinct city becomes a tab in layCity,
 * and the list shows only the rows of the chosen city, starting with the first. The search method
 * uses lstReport, layCity and txtTabs, so inflateRight must have run before it.
 */
package com.evralix.b9p.android.reports.handler;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.application.BaseB9PService;
import com.evralix.b9p.android.reports.fragment.ConditionGoodsSaleFragment;
import com.evralix.b9p.android.reports.fragment.OnGoodsSaleSearchListener;
import com.evralix.b9p.android.reports.util.TabHelper;
import com.evralix.b9p.android.reports.view.GoodsSaleAdapter;
import com.evralix.b9p.android.reports.vo.DepartmentItem;
import com.evralix.b9p.android.reports.vo.GoodsSaleItem;
import com.evralix.b9p.android.reports.vo.GoodsSaleItemList;
import com.evralix.b9p.android.reports.vo.ProductCatagoryItem;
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

@SuppressLint("InlinedApi")
public class GoodsSaleReportActivity extends BaseReportResultActivity {

	private ListView lstReport;
	private LinearLayout layCity;

	/**
	 * Distinct city names in first-seen order; each index matches the tab of the same index and
	 * the num captured by that tab's click handler.
	 */
	private List<String> citys = new ArrayList<String>();
	/**
	 * Copy of the latest response rows; showData filters this list rather than the raw response.
	 */
	private List<GoodsSaleItem> items;
	/**
	 * Name views of the city tabs, in the same order as citys, so TabHelper.select can highlight a
	 * tab by its index.
	 */
	private List<TextView> txtTabs;
	private GoodsSaleAdapter adapter;

	private SimpleDateFormat dateFormat;

	private Calendar pStart;
	private Calendar pEnd;
	private DepartmentItem depart;
	private ProductCatagoryItem pCatagory;
	private String keyProduct;
	private ConditionGoodsSaleFragment fragment;
	private GoodsSaleItemList datas;
	/**
	 * Dialog of the most recent search; callbacks compare their own dialog with it to drop
	 * responses that belong to a search that has since been replaced.
	 */
	private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		txtTitle.setText(R.string.report_GoodsSale);
		btnRight.setVisibility(View.INVISIBLE);
		pStart = Calendar.getInstance();
		pEnd = Calendar.getInstance();
		Bundle bundle = getIntent().getExtras();
		branchId = bundle.getString("branchId");
		// A missing extra falls back to the current time, so with no "start" and no "end" both
		// dates format as today.
		pStart.setTimeInMillis(bundle.getLong("start", Calendar.getInstance()
				.getTimeInMillis()));
		pEnd.setTimeInMillis(bundle.getLong("end", Calendar.getInstance()
				.getTimeInMillis()));
		depart = (DepartmentItem) bundle.getSerializable("depart");
		pCatagory = (ProductCatagoryItem) bundle.getSerializable("catagory");
		keyProduct = bundle.getString("product");
		// Locale.US keeps the yyyy-MM-dd text sent to the service independent of the device
		// locale.
		dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		items = new ArrayList<GoodsSaleItem>();
		inflateLeft();
		search();
	}

	@Override
	protected void inflateLeft() {
		fragment = new ConditionGoodsSaleFragment();
		fragment.setOnSearchListener(new OnGoodsSaleSearchListener() {

			@Override
			public void doSearch(long start, long end, String branch,
					DepartmentItem depart, ProductCatagoryItem catagory,
					String product) {
				// The criteria chosen in the fragment overwrite the activity's fields first,
				// because search reads them from there.
				GoodsSaleReportActivity.this.branchId = branch;
				pStart.setTimeInMillis(start);
				pEnd.setTimeInMillis(end);
				GoodsSaleReportActivity.this.depart = depart;
				pCatagory = catagory;
				keyProduct = product;
				search();
				expand();
			}
		});
		// Passes the current criteria to the fragment, so its controls start from the same values
		// the first search uses.
		Bundle bundle = new Bundle();
		bundle.putString("branchId", branchId);
		bundle.putLong("start", pStart.getTimeInMillis());
		bundle.putLong("end", pEnd.getTimeInMillis());
		bundle.putSerializable("depart", depart);
		bundle.putSerializable("catagory", pCatagory);
		bundle.putString("product", keyProduct);
		fragment.setArguments(bundle);
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		fragmentTransaction.replace(R.id.report_base_left_container, fragment);
		fragmentTransaction.commit();
	}

	@Override
	protected View inflateRight() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.report_goods_sale, null);
		lstReport = (ListView) view.findViewById(R.id.report_goodssale_list);
		layCity = (LinearLayout) view
				.findViewById(R.id.report_goodssale_city_tab);
		txtTabs = new ArrayList<TextView>();
		return view;
	}

	private void search() {
		dialog = new ProgressDialog(this);
		// Kept as a final local so each callback dismisses its own dialog even after a later
		// search has replaced the field.
		final ProgressDialog current = ProgressDialog.show(GoodsSaleReportActivity.this,
				getString(R.string.pdialog_title),
				getString(R.string.pdialog_content));
		dialog = current;
		dialog.setCancelable(true);
		// Empties cities, rows, tabs and list before the request, so results from the previous
		// criteria are not shown while the new ones load.
		citys.clear();
		items.clear();
		txtTabs.clear();
		layCity.removeAllViews();
		lstReport.setAdapter(null);
		BaseB9PService service = new BaseB9PService(this, new TypeToken<ResponseVO<GoodsSaleItemList>>() {
		}.getType());
		service.setCallBack(new ServiceCallBackListener() {

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(ResponseVO response) {
				current.dismiss();
				// A newer search owns the field, so this response is stale; its dialog is closed
				// but the screen is left alone.
				if (current != dialog)
					return;
				datas = (GoodsSaleItemList) response.getData();
				// A null or empty table leaves the screen as search cleared it.
				if (datas.getTable() != null && datas.getTable().size() > 0) {
					retriveCity();
					initItems();
					showCityLay();
					if (citys.size() > 0) {
						showData(citys.get(0));
					}
				}
			}

			@Override
			public void onFailure(ServiceException e) {
				// Only the dialog is closed, so a failed search shows the empty screen left by the
				// clearing step.
				current.dismiss();
			}
		});
		JSONObject param = new JSONObject();
		try {
			param.put("CorporationID", app.getUser_2().getCorporationID());
			param.put("BranchID", branchId);
			// depart and pCatagory are dereferenced here, so both must be non-null by the time
			// search runs.
			param.put("DepartmentID", depart.getDepartmentID());
			param.put("StartDate", dateFormat.format(pStart.getTime()));
			param.put("EndDate", dateFormat.format(pEnd.getTime()));
			param.put("CategoryName", pCatagory.getCategory());
			param.put("SearchBy", keyProduct);
			param.put("SaleChannel", "0");
		} catch (JSONException e) {

		}
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("Method", "GetProductSaleDetail"));
		parameters.add(new BasicNameValuePair("Param", param.toString()));
		service.getData(parameters);
	}

	private void showCityLay() {
		// Rebuilds the tab strip from scratch, giving every city tab an equal weight of 1 so they
		// share the width.
		layCity.removeAllViews();
		txtTabs.clear();
		if (citys.size() > 0) {
			for (int i = 0; i < citys.size(); i++) {
				final String city = citys.get(i);
				// Copied into a final local so each click handler selects its own tab index.
				final int num = i;
				View view = LayoutInflater.from(this).inflate(
						R.layout.item_condition_tab, null);
				TextView txtSep = (TextView) view
						.findViewById(R.id.item_condition_tab_sep);
				TextView txtName = (TextView) view
						.findViewById(R.id.item_condition_tab_name);
				// The first tab hides its separator, so separators only appear between tabs.
				if (i == 0) {
					txtSep.setVisibility(View.GONE);
				}
				txtName.setText(citys.get(i));
				txtName.setTag(i);
				txtTabs.add(txtName);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.weight = 1;
				view.setLayoutParams(lp);
				layCity.addView(view);
				txtName.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						TabHelper.select(getApplicationContext(), txtTabs, num);
						showData(city);
					}
				});
			}
		}
		// Highlights tab 0 to match the showData(citys.get(0)) call that follows in onSuccess.
		TabHelper.select(getApplicationContext(), txtTabs, 0);
	}

	private void showData(String cityName) {
		// Matches rows by exact city name; for rows with cities A, A, B, showData("B") lists one
		// row.
		List<GoodsSaleItem> showItems = new ArrayList<GoodsSaleItem>();
		if (items.size() > 0) {
			for (GoodsSaleItem item : items) {
				if (item.getCityName().equals(cityName)) {
					showItems.add(item);
				}
			}
		}
		// A new adapter is built on every call, replacing whatever the list showed before.
		adapter = new GoodsSaleAdapter(getApplicationContext(), showItems);
		lstReport.setAdapter(adapter);
	}

	private void retriveCity() {
		// preCity skips the contains scan for consecutive rows of the same city, and contains
		// still drops a city that reappears later: rows A, A, B, A give [A, B].
		String preCity = "";
		citys.clear();
		for (int i = 0; i < datas.getTable().size(); i++) {
			GoodsSaleItem item = datas.getTable().get(i);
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
	 * Copies every response row into items so that showData can filter them by city.
	 */
	private void initItems() {
		items.clear();
		for (GoodsSaleItem item : datas.getTable()) {
			items.add(item);
		}
	}

}
