/*
 * Fetches call-summary rows for one branch from the remote "GetCallSum" method and shows them
 * either as a daily table or as four monthly charts, filtered to one city picked from a bar of
 * tabs. Control runs from onCreate or the left search fragment into search, whose callback stores
 * the result in datas, rebuilds the city tabs through retriveCity and renders through selectType
 * and selectCity. The fields datas, citys, currentCityCode and mType are shared by every rendering
 * method, so the callback must set datas and citys before anything renders.
 */
package com.evralix.b9p.android.reports.handler;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.application.BaseB9PService;
import com.evralix.b9p.android.reports.fragment.ConditionCallSumFragment;
import com.evralix.b9p.android.reports.fragment.OnCallSumSearchListener;
import com.evralix.b9p.android.reports.util.ChartHelper;
import com.evralix.b9p.android.reports.view.CallSumAdapter;
import com.evralix.b9p.android.reports.vo.CallSumItem;
import com.evralix.b9p.android.reports.vo.CallSumItemList;
import com.evralix.b9p.android.reports.vo.CityVO;
import com.evralix.b9p.android.reports.vo.PieShowVO;
import com.evralix.mobile.android.core.exception.ServiceException;
import com.evralix.mobile.android.core.service.ServiceCallBackListener;
import com.evralix.mobile.android.core.vo.ResponseVO;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class CallSumReportActivity extends BaseReportResultActivity {

	private ConditionCallSumFragment fragment;

	private TextView txtCurrent, txtHistory;
	private ListView lstCallSums;
	private LinearLayout layCity;
	private View layTable, layChart;

	private CallSumAdapter adapter;
	private List<CallSumItem> callSumItems;
	private ProgressDialog dialog;
	private CallSumItemList datas;

	private List<CityVO> citys = new ArrayList<CityVO>(); // 城市列表
	private String currentCityCode; // 当前选中城市的cityCode

	/**
	 * Kept parallel to citys: the tab at index i carries the Integer tag i, which selectCity
	 * compares against the chosen position.
	 */
	private List<TextView> txtCityNames = new ArrayList<TextView>();

	/**
	 * Holds 0 for the table view and 1 for the charts. -1 means no view matches yet, so the next
	 * selectType call always re-renders.
	 */
	private int mType = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only a starting value; selectCity replaces it with the first city's code once results
		// arrive.
		currentCityCode = "ALL";
		branchId = getIntent().getExtras().getString("branchId");
		txtTitle.setText(R.string.report_CallSumReport);
		btnRight.setVisibility(View.INVISIBLE);
		inflateLeft();
		search();
	}

	private void search() {
		dialog = new ProgressDialog(this);
		final ProgressDialog current = ProgressDialog.show(this, getString(R.string.pdialog_title), getString(R.string.pdialog_content));
		// The ProgressDialog built just above is discarded here. The dialog field now names the
		// latest search, which the callbacks check.
		dialog = current;
		dialog.setCancelable(true);
		BaseB9PService service = new BaseB9PService(this, new TypeToken<ResponseVO<CallSumItemList>>() {
		}.getType());
		service.setCallBack(new ServiceCallBackListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(ResponseVO obj) {
				// The dialog is dismissed on both outcomes; on failure the city bar, table and charts
				// are emptied.
				current.dismiss();
				// A response from an older search still closes its own progress dialog but stops
				// here, so only the newest request's data reaches the views.
				if (current != dialog)
					return;
				// The unchecked cast matches the TypeToken given to the service, which parses the
				// response as a CallSumItemList.
				datas = (CallSumItemList) obj.getData();
				retriveCity();
				selectType(0);
			}

			@Override
			public void onFailure(ServiceException serviceException) {
				current.dismiss();
				if (current != dialog)
					return;
				// datas keeps the previous result. Only the lists and views are reset.
				citys.clear();
				showCityLay();
				callSumItems.clear();
				adapter.notifyDataSetChanged();
				layChart.setVisibility(View.GONE);
			}
		});
		JSONObject param = new JSONObject();
		try {
			param.put("CorporationID", app.getUser_2().getCorporationID());
			param.put("BranchID", branchId);
		} catch (JSONException e) {
		}
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		// The service receives the method name plus the JSON conditions serialized into one
		// "Param" form field.
		parameters.add(new BasicNameValuePair("Method", "GetCallSum"));
		parameters.add(new BasicNameValuePair("Param", param.toString()));
		service.getData(parameters);
	}

	/** 从返回的数据中选出唯一的城市，并显示城市选择条 */
	private void retriveCity() {
		// Comparing with the previous row only skips runs of the same code. Non-adjacent repeats
		// such as codes A, A, B, A reach contains, so whether the second A is dropped depends on
		// CityVO's equality. Tabs follow first-appearance order.
		String preCity = "";
		citys.clear();
		for (int i = 0; i < datas.getTable().size(); i++) {
			CallSumItem item = datas.getTable().get(i);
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

	@Override
	protected void inflateLeft() {
		fragment = new ConditionCallSumFragment();
		fragment.setOnSearchListener(new OnCallSumSearchListener() {
			@Override
			public void doSearch(String branchId) {
				CallSumReportActivity.this.branchId = branchId;
				// Resetting the type makes the selectType(0) in the success callback redraw the
				// table even if the table was already showing.
				mType = -1;
				search();
				expand();
			}
		});
		Bundle args = new Bundle();
		// The fragment starts from the branch currently shown.
		args.putString("branchId", branchId);
		fragment.setArguments(args);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.report_base_left_container, fragment);
		transaction.commit();
	}

	@Override
	protected View inflateRight() {
		View view = LayoutInflater.from(this).inflate(R.layout.report_callsum, null);
		layCity = (LinearLayout) view.findViewById(R.id.report_callsum_city_lay);
		lstCallSums = (ListView) view.findViewById(R.id.report_callsum_list);
		txtCurrent = (TextView) view.findViewById(R.id.report_callsum_current);
		txtHistory = (TextView) view.findViewById(R.id.report_callsum_history);
		layTable = view.findViewById(R.id.report_callsum_table_lay);
		layChart = view.findViewById(R.id.report_callsum_chart_lay);

		// This list object is handed to the adapter. makeList refills it in place and notifies, so
		// it must not be reassigned.
		callSumItems = new ArrayList<CallSumItem>();
		adapter = new CallSumAdapter(getApplicationContext(), callSumItems);
		lstCallSums.setAdapter(adapter);
		txtCurrent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectType(0);
			}
		});
		txtHistory.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectType(1);
			}
		});

		return view;
	}

	/** 选择显示类型，0：明细，1：趋势 */
	private void selectType(int type) {
		// Tab backgrounds are set on every call, but content is rebuilt only when the type
		// changes. Tapping the active tab just repaints it.
		txtCurrent.setBackgroundResource(type == 0 ? R.drawable.bg_tabreport_left_selected
				: R.drawable.bg_tabreport_left_normal);
		txtHistory.setBackgroundResource(type == 0 ? R.drawable.bg_tabreport_right_normal
				: R.drawable.bg_tabreport_right_selected);
		if (mType != type) {
			mType = type;
			// Changing the view type always jumps back to the first city.
			selectCity(0);
		}
	}

	private void selectCity(int position) {
		// Covers an empty city list, for example after a failure or a result with no rows. The
		// views are then left as they are.
		if (position >= citys.size())
			return;
		CityVO city = citys.get(position);
		currentCityCode = city.getCityCode();
		for (TextView txtCity : txtCityNames) {
			int tag = Integer.valueOf(txtCity.getTag().toString());// 调用同一方法时该
																	// tag不全为position的值
			if (tag == position) {
				// Only the tab whose tag equals the chosen position turns white, and every other
				// tab is set to black.
				txtCity.setTextColor(getResources().getColor(R.color.white));
			} else {
				txtCity.setTextColor(getResources().getColor(R.color.black));
			}
		}

		if (mType == 0) {
			layTable.setVisibility(View.VISIBLE);
			layChart.setVisibility(View.GONE);
			makeList();
		} else {
			layTable.setVisibility(View.GONE);
			layChart.setVisibility(View.VISIBLE);
			// Each of the four charts uses only the "Month" rows of the current city, in table
			// order, with the row's analysis time as the label.
			ChartHelper.addChart(getApplicationContext(), (ViewGroup) findViewById(R.id.report_callsum_chart1), retriveCall(), getString(R.string.title_call_sum1), 0, "", true);
			ChartHelper.addChart(getApplicationContext(), (ViewGroup) findViewById(R.id.report_callsum_chart2), retriveOrder(), getString(R.string.title_call_sum2), 0, "", true);
			ChartHelper.addChart(getApplicationContext(), (ViewGroup) findViewById(R.id.report_callsum_chart3), retriveCallPer(), getString(R.string.title_call_sum3), 0, "", true);
			ChartHelper.addChart(getApplicationContext(), (ViewGroup) findViewById(R.id.report_callsum_chart4), retriveOrderPer(), getString(R.string.title_call_sum4), 0, "", true);
		}
	}

	/**
	 * Rebuilds the table as a computed total row first, followed by the current city's "Date" rows
	 * in server order.
	 */
	private void makeList() {
		callSumItems.clear();
		List<CallSumItem> items = new ArrayList<CallSumItem>();
		// The totals are long so that adding many daily counts cannot overflow an int.
		long sumCall = 0, sumCallIn = 0, sumOrder = 0, sumOrderFinish = 0;
		for (CallSumItem item : datas.getTable()) {
			if ("Date".equals(item.getAnalysisTimeType()) && currentCityCode.equals(item.getCityCode())) {
				items.add(item);
				sumCall += item.getCalls();
				sumCallIn += item.getCallsIn();
				sumOrder += item.getOrders();
				sumOrderFinish += item.getOrdersfinish();
			}
		}
		CallSumItem sum = new CallSumItem();
		sum.setAnalysisTime(getString(R.string.all_sum));
		sum.setCalls(sumCall);
		sum.setCallsIn(sumCallIn);
		sum.setOrders(sumOrder);
		sum.setOrdersfinish(sumOrderFinish);
		// With no calls both rates are 0 and no division by zero happens.
		if (sumCall == 0) {
			sum.setCallsInPct(0);
			sum.setOrdersfinishPct(0);
		} else {
			// callsInPct is callsIn / calls, and ordersfinishPct is ordersfinish / callsIn. For
			// example, 200 calls, 150 calls in and 120 finished orders give 0.75 and 0.8.
			sum.setCallsInPct((float) sumCallIn / sumCall);
			sum.setOrdersfinishPct(sumCallIn == 0 ? 0 : (float) sumOrderFinish / sumCallIn);
		}
		callSumItems.add(sum);
		callSumItems.addAll(items);
		adapter.notifyDataSetChanged();
	}

	private List<PieShowVO> retriveCall() {
		List<PieShowVO> result = new ArrayList<PieShowVO>();
		for (CallSumItem item : datas.getTable()) {
			if ("Month".equals(item.getAnalysisTimeType()) && currentCityCode.equals(item.getCityCode())) {
				PieShowVO vo = new PieShowVO();
				// This chart plots callsIn, not the total call count.
				vo.setValue(item.getCallsIn());
				vo.setLabel(item.getAnalysisTime());
				result.add(vo);
			}
		}
		return result;
	}

	private List<PieShowVO> retriveCallPer() {
		List<PieShowVO> result = new ArrayList<PieShowVO>();
		for (CallSumItem item : datas.getTable()) {
			if ("Month".equals(item.getAnalysisTimeType()) && currentCityCode.equals(item.getCityCode())) {
				PieShowVO vo = new PieShowVO();
				// Rates are stored as fractions and scaled here, so 0.75 is charted as 75.
				vo.setValue(item.getCallsInPct() * 100);
				vo.setLabel(item.getAnalysisTime());
				result.add(vo);
			}
		}
		return result;
	}

	private List<PieShowVO> retriveOrder() {
		List<PieShowVO> result = new ArrayList<PieShowVO>();
		for (CallSumItem item : datas.getTable()) {
			if ("Month".equals(item.getAnalysisTimeType()) && currentCityCode.equals(item.getCityCode())) {
				PieShowVO vo = new PieShowVO();
				vo.setValue(item.getOrders());
				vo.setLabel(item.getAnalysisTime());
				result.add(vo);
			}
		}
		return result;
	}

	private List<PieShowVO> retriveOrderPer() {
		List<PieShowVO> result = new ArrayList<PieShowVO>();
		for (CallSumItem item : datas.getTable()) {
			if ("Month".equals(item.getAnalysisTimeType()) && currentCityCode.equals(item.getCityCode())) {
				PieShowVO vo = new PieShowVO();
				// Same scaling as the calls-in rate: the finished-order fraction times 100.
				vo.setValue(item.getOrdersfinishPct() * 100);
				vo.setLabel(item.getAnalysisTime());
				result.add(vo);
			}
		}
		return result;
	}

	/** 城市选择条 */
	private void showCityLay() {
		// The bar is rebuilt from scratch. Clearing txtCityNames together with it keeps the tab
		// list parallel to citys.
		layCity.removeAllViews();
		txtCityNames.clear();
		for (int i = 0; i < citys.size(); i++) {
			View view = LayoutInflater.from(this).inflate(R.layout.item_condition_tab, null);
			TextView txtSep = (TextView) view.findViewById(R.id.item_condition_tab_sep);
			TextView txtName = (TextView) view.findViewById(R.id.item_condition_tab_name);
			// The first tab has no separator before it.
			if (i == 0)
				txtSep.setVisibility(View.GONE);
			txtName.setText(citys.get(i).getCityName());
			txtName.setTag(i);
			txtCityNames.add(txtName);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Weight 1 on every tab splits the bar's width equally among the cities.
			lp.weight = 1;
			view.setLayoutParams(lp);
			layCity.addView(view);

			txtName.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The tag is read back as the tab's index into citys.
					selectCity(Integer.valueOf(v.getTag().toString()));
				}
			});
		}
	}
}
