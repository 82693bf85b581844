/*
 * Shows a top-product report: conditions arrive in the launching intent's extras, a condition
 * fragment in the left container can change them and rerun the query, and the right side shows a
 * row of city tabs above a product list. Each search sends a GetTopProduct request built from the
 * p fields. retriveCity splits the response table into cities, showCityLay draws their tabs, and
 * selectCity filters one city's rows into the adapter's list. A progress dialog covers each
 * request, and only the response of the latest search is applied.
 */
package com.evralix.b9p.android.reports.handler;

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
import com.evralix.b9p.android.reports.fragment.ConditionTopProductFragment;
import com.evralix.b9p.android.reports.fragment.EnumAscDesc;
import com.evralix.b9p.android.reports.fragment.EnumOrderType;
import com.evralix.b9p.android.reports.fragment.OnTopProductSearchListener;
import com.evralix.b9p.android.reports.util.TabHelper;
import com.evralix.b9p.android.reports.view.TopProductAdapter;
import com.evralix.b9p.android.reports.vo.CityVO;
import com.evralix.b9p.android.reports.vo.ProductCatagoryItem;
import com.evralix.b9p.android.reports.vo.TopProductItem;
import com.evralix.b9p.android.reports.vo.TopProductItemList;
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

public class TopProductReportActivity extends
		BaseReportResultActivity {

	private ListView lstReport;
	private LinearLayout layCity;
	/**
	 * Holds the dialog of the most recent search; each callback compares its own dialog with this
	 * one to tell whether a newer search has started since.
	 */
	private ProgressDialog dialog;
	private SimpleDateFormat dateFormat;
	private ConditionTopProductFragment fragment;

	/**
	 * citys and txtCityNames run in parallel: the tab at position i shows citys[i], and selectCity
	 * uses the same index for both.
	 */
	private List<CityVO> citys = new ArrayList<CityVO>();
	private List<TextView> txtCityNames = new ArrayList<TextView>();

	private TopProductAdapter adapter;
	private String currentCityCode;
	/**
	 * Backing list of the adapter; it is cleared and refilled in place so the adapter keeps
	 * working on the same list.
	 */
	private List<TopProductItem> items;
	private TopProductItemList datas;

	/**
	 * Current query conditions, filled first from the intent extras and later from the fragment's
	 * search callback; search reads all of them.
	 */
	private Calendar pStart;
	private Calendar pEnd;
	private int pTop;
	private ProductCatagoryItem pCatagory;
	private EnumOrderType pOrderType;
	private EnumAscDesc pAscDesc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		txtTitle.setText(R.string.report_TopProduct);
		btnRight.setVisibility(View.INVISIBLE);

		pStart = Calendar.getInstance();
		pEnd = Calendar.getInstance();

		Bundle bundle = getIntent().getExtras();
		branchId = bundle.getString("branchId");
		// Missing start or end extras default to the current time; a missing top becomes 0.
		pStart.setTimeInMillis(bundle.getLong("start", Calendar.getInstance()
				.getTimeInMillis()));
		pEnd.setTimeInMillis(bundle.getLong("end", Calendar.getInstance()
				.getTimeInMillis()));
		pTop = bundle.getInt("top");
		pCatagory = (ProductCatagoryItem) bundle.getSerializable("catagory");
		pOrderType = EnumOrderType.valueof(bundle.getString("orderType"));
		pAscDesc = EnumAscDesc.valueof(bundle.getString("ascDesc"));

		dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

		// Must come after the p fields are filled, because inflateLeft copies them into the
		// fragment's arguments.
		inflateLeft();

		items = new ArrayList<TopProductItem>();
		adapter = new TopProductAdapter(getApplicationContext(), items);
		// lstReport is assigned only in inflateRight, so that must already have run for this call
		// to work.
		lstReport.setAdapter(adapter);

		search();
	}

	@Override
	protected void inflateLeft() {
		fragment = new ConditionTopProductFragment();
		// A search from the fragment replaces every condition, reruns the query and then calls
		// expand.
		fragment.setOnSearchListener(new OnTopProductSearchListener() {
			@Override
			public void doSearch(long start, long end, String branchId, int top,
					ProductCatagoryItem productCatagory,
					EnumOrderType orderType, EnumAscDesc ascDesc) {
				TopProductReportActivity.this.branchId = branchId;
				pStart.setTimeInMillis(start);
				pEnd.setTimeInMillis(end);
				pTop = top;
				pCatagory = productCatagory;
				pOrderType = orderType;
				pAscDesc = ascDesc;

				search();
				expand();
			}
		});

		Bundle bundle = new Bundle();
		bundle.putString("branchId", branchId);
		bundle.putLong("start", pStart.getTimeInMillis());
		bundle.putLong("end", pEnd.getTimeInMillis());
		bundle.putInt("top", pTop);
		bundle.putSerializable("catagory", pCatagory);
		bundle.putString("orderType", pOrderType.getCode());
		bundle.putString("ascDesc", pAscDesc.getCode());
		fragment.setArguments(bundle);

		FragmentTransaction t = getSupportFragmentManager()
				.beginTransaction();
		t.replace(R.id.report_base_left_container, fragment);
		t.commit();
	}

	@Override
	protected View inflateRight() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.report_topproduct, null);

		lstReport = (ListView) view.findViewById(R.id.report_topproduct_list);
		layCity = (LinearLayout) view
				.findViewById(R.id.report_topproduct_city_lay);

		return view;
	}

	/**
	 * Each call opens a new progress dialog and sends one request; results come back later through
	 * the callback, not from this method.
	 */
	private void search() {
		dialog = new ProgressDialog(this);
		final ProgressDialog current = ProgressDialog.show(this,
				getString(R.string.pdialog_title),
				getString(R.string.pdialog_content));
		dialog = current;
		dialog.setCancelable(true);

		BaseB9PService service = new BaseB9PService(this,
				new TypeToken<ResponseVO<TopProductItemList>>() {
				}.getType());

		service.setCallBack(new ServiceCallBackListener() {
			@Override
			public void onSuccess(ResponseVO responseVO) {
				current.dismiss();
				// Example: if search A is still pending when search B starts, dialog now points to
				// B's dialog; when A returns it dismisses only its own dialog and drops its data.
				if (current != dialog)
					return;

				datas = (TopProductItemList) responseVO.getData();

				// A non-empty table rebuilds the city tabs and shows the first city; an empty one
				// goes straight to showData, which then empties the list because no row matches.
				if (datas.getTable().size() > 0) {
					retriveCity();
					selectCity(0);
				} else {
					showData();
				}
			}

			@Override
			public void onFailure(ServiceException exp) {
				// On failure the dialog closes and the list is emptied, so no earlier results show
				// under the new conditions.
				current.dismiss();
				if (current != dialog)
					return;
				items.clear();
				adapter.notifyDataSetChanged();
			}
		});

		// Dates are sent as yyyy-MM-dd, so only the day of pStart and pEnd reaches the server.
		JSONObject param = new JSONObject();
		try {
			param.put("CorporationID", app.getUser_2().getCorporationID());
			param.put("BranchID", branchId);
			param.put("StartDate", dateFormat.format(pStart.getTime()));
			param.put("EndDate", dateFormat.format(pEnd.getTime()));
			param.put("ProductCategory", pCatagory.getCategory());
			param.put("TopCount", pTop);
			param.put("SortColumnName", pOrderType.getCode());
			param.put("AscDesc", pAscDesc.getCode());
		} catch (JSONException e) {

		}

		// The server gets two form fields: the method name and all the conditions as one JSON
		// string.
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("Method", "GetTopProduct"));
		parameters.add(new BasicNameValuePair("Param", param.toString()));

		service.getData(parameters);
	}

	/**
	 * Keeps only rows whose city code equals currentCityCode; while that is null no row matches
	 * and the list ends empty.
	 */
	private void showData() {
		items.clear();
		for (TopProductItem item : datas.getTable()) {
			if (item.getCityCode().equals(currentCityCode))
				items.add(item);
		}
		adapter.notifyDataSetChanged();
	}

	private void selectCity(int position) {
		// An out-of-range position, such as 0 when no cities were found, leaves the selection and
		// the list unchanged.
		if (position < citys.size()) {
			CityVO city = citys.get(position);
			currentCityCode = city.getCityCode();
			TabHelper.select(this.getApplicationContext(), txtCityNames,
					position);
			showData();
		}
	}

	private void showCityLay() {
		// Rebuilds every tab from citys, so it must run after citys is refilled.
		layCity.removeAllViews();
		txtCityNames.clear();
		for (int i = 0; i < citys.size(); i++) {
			View view = LayoutInflater.from(this).inflate(
					R.layout.item_condition_tab, null);
			TextView txtSep = (TextView) view
					.findViewById(R.id.item_condition_tab_sep);
			TextView txtName = (TextView) view
					.findViewById(R.id.item_condition_tab_name);

			// The first tab has no separator, so separators only appear between tabs.
			if (i == 0)
				txtSep.setVisibility(View.GONE);

			txtName.setText(citys.get(i).getCityName());
			// The tag stores the tab's position; the click listener reads it back to pick the
			// matching city.
			txtName.setTag(i);
			txtCityNames.add(txtName);

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Weight 1 on every tab shares the row's width equally.
			lp.weight = 1;
			view.setLayoutParams(lp);

			layCity.addView(view);

			txtName.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectCity(Integer.valueOf(v.getTag().toString()));
				}
			});
		}
	}

	private void retriveCity() {
		// Adjacent rows with the same code are skipped by the preCity comparison; a code that
		// returns after another city reaches citys.contains, which depends on CityVO's equals. For
		// codes A, A, B, A: A is added, the second A skipped, B added, and the last A goes to the
		// contains check.
		String preCity = "";

		citys.clear();
		for (int i = 0; i < datas.getTable().size(); i++) {
			TopProductItem item = datas.getTable().get(i);
			String cityCode = item.getCityCode();
			if (!preCity.equals(cityCode)) {
				CityVO vo = new CityVO();
				vo.setCityCode(cityCode);
				vo.setCityName(item.getCityName());
				preCity = cityCode;
				if (!citys.contains(vo))
					citys.add(vo);
			}
		}
		showCityLay();
	}
}
