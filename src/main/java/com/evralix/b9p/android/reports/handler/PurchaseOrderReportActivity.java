/*
 * Lists purchase orders for a branch, date range, search mode and status. onCreate reads these
 * conditions from the intent, builds the condition fragment, binds an adapter to a list it keeps
 * and calls search(), which posts a GetPurchaseOrderInfo request. A successful reply refills that
 * list and a failure empties it. The fragment's search listener writes new conditions into the
 * shared fields before searching again.
 */
package com.evralix.b9p.android.reports.handler;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.application.BaseB9PService;
import com.evralix.b9p.android.reports.fragment.ConditionPurchaseOrderInfoFragment;
import com.evralix.b9p.android.reports.fragment.OnPurchaseOrderSearchListener;
import com.evralix.b9p.android.reports.view.PurchaseOrderAdapter;
import com.evralix.b9p.android.reports.vo.PurchaseOrderItem;
import com.evralix.b9p.android.reports.vo.PurchaseOrderItemList;
import com.evralix.b9p.android.reports.vo.StatusKeyItem;
import com.evralix.mobile.android.core.exception.ServiceException;
import com.evralix.mobile.android.core.service.ServiceCallBackListener;
import com.evralix.mobile.android.core.vo.ResponseVO;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseOrderReportActivity extends
		BaseReportResultActivity {

	private ListView lstReport;
	private ConditionPurchaseOrderInfoFragment fragment;
	private Calendar pStart;
	private Calendar pEnd;
	private String searchBy;
	private SimpleDateFormat dateFormat;
	private StatusKeyItem status;
	private ProgressDialog dialog;
	private PurchaseOrderItemList datas;
	/**
	 * Backing list of the adapter; it is cleared and refilled in place, never replaced, so
	 * notifyDataSetChanged shows the new rows.
	 */
	private List<PurchaseOrderItem> items;
	private PurchaseOrderAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		txtTitle.setText(R.string.report_PurchaseOrder);
		btnRight.setVisibility(View.INVISIBLE);
		
		pStart=Calendar.getInstance();
		pEnd=Calendar.getInstance();
		
		// 获取初始值
		Bundle ex = getIntent().getExtras();
		branchId = ex.getString("branchId");
		pStart.setTimeInMillis(ex.getLong("start",
				Calendar.getInstance().getTimeInMillis()));
		pEnd.setTimeInMillis(ex.getLong("end", Calendar.getInstance()
				.getTimeInMillis()));
		
		searchBy=ex.getString("searchBy");
		// search() calls getStatusKey() on this value, so the intent must carry a status.
		status=(StatusKeyItem)ex.getSerializable("status");
		
		dateFormat=new SimpleDateFormat("yyyy-MM-dd",Locale.US);
		
		inflateLeft();
		
		items=new ArrayList<PurchaseOrderItem>();
		// The adapter must exist before search(), since both callbacks notify it; lstReport comes
		// from inflateRight.
		adapter=new PurchaseOrderAdapter(getApplicationContext(), items);
		lstReport.setAdapter(adapter);
		
		this.search();
	}

	@Override
	protected void inflateLeft() {
		// Each call creates a new fragment that receives the current conditions and replaces
		// whatever the left container holds.
		fragment = new ConditionPurchaseOrderInfoFragment();
		fragment.setOnSearchListener(new OnPurchaseOrderSearchListener() {
			
			@Override
			public void doSearch(long start, long end, String branfchId,String searchby,StatusKeyItem statusKey) {
				// 设置参数
				branchId=branfchId;
				pStart.setTimeInMillis(start);
				pEnd.setTimeInMillis(end);
				searchBy=searchby;
				status=statusKey;
				
				search();
				
				expand();
			}
		});
		
		Bundle bundle = new Bundle();
		bundle.putString("branchId", branchId);
		bundle.putLong("start", pStart.getTimeInMillis());
		bundle.putLong("end", pEnd.getTimeInMillis());
		bundle.putString("searchBy", searchBy);
		bundle.putSerializable("status", status);
		
		fragment.setArguments(bundle);

		
		FragmentManager manager=getSupportFragmentManager();
		FragmentTransaction transaction=manager.beginTransaction();
		transaction.replace(R.id.report_base_left_container, fragment);
		transaction.commit();
	}

	@Override
	protected View inflateRight() {
		View view=LayoutInflater.from(this).inflate(R.layout.report_purchase_order, null);
		lstReport=(ListView)view.findViewById(R.id.report_purchase_order_list);
		
		return view;
	}

	/**
	 * 查询采购单
	 */
	private void search(){
		dialog = new ProgressDialog(this);
		final ProgressDialog current = ProgressDialog.show(this, getString(R.string.pdialog_title),
				getString(R.string.pdialog_content));
		// Each search owns its progress dialog; a callback whose dialog is no longer the latest
		// returns without touching the list.
		dialog = current;
		dialog.setCancelable(true);

		Type type = new TypeToken<ResponseVO<PurchaseOrderItemList>>() {
		}.getType();
		BaseB9PService service = new BaseB9PService(this, type);
		service.setCallBack(new ServiceCallBackListener() {

			@Override
			@SuppressWarnings("unchecked")
			public void onSuccess(@SuppressWarnings("rawtypes") ResponseVO response) {
				current.dismiss();
				if (current != dialog)
					return;
				
				datas=(PurchaseOrderItemList) response.getData();
				
				// 展示数据
				showData();
			}

			@Override
			public void onFailure(ServiceException exception) {
				current.dismiss();
				if (current != dialog)
					return;
				
				// A failed search empties the list, so earlier rows are not shown under the new
				// conditions.
				items.clear();
				adapter.notifyDataSetChanged();
			}
		});

		JSONObject parame = new JSONObject();
		try {
			parame.put("CorporationID", app.getUser_2().getCorporationID());
			parame.put("BranchID", branchId);
			parame.put("StartDate", dateFormat.format(pStart.getTime()));
			parame.put("EndDate", dateFormat.format(pEnd.getTime()));
			// The status is sent by its key; searchBy is sent as the fragment or intent gave it.
			parame.put("StatusName", this.status.getStatusKey());
			parame.put("SearchBy",searchBy);

		} catch (JSONException e) {
		}

		List<NameValuePair> data = new ArrayList<NameValuePair>();
		data.add(new BasicNameValuePair("Method", "GetPurchaseOrderInfo"));
		data.add(new BasicNameValuePair("Param", parame.toString()));

		service.getData( data);
	}
	
	/**
	 * Copies every row of the response table into items, keeping response order.
	 */
	private void showData(){
		items.clear();
		
		for(PurchaseOrderItem item : this.datas.getTable()){
			items.add(item);
		}
		
		// 刷新动态生成数据
		adapter.notifyDataSetChanged();
	}
}
