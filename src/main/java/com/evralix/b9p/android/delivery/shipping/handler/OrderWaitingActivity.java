/*
 * Shows one of three lists of shipping orders, picked by currentTab: 0 for orders waiting to ship,
 * 1 for orders being shipped and 2 for received or cancelled ones. The starting tab comes from the
 * "Tab" intent extra. Each onResume runs showTabData, which calls that tab's click handler. The
 * handler marks the selected tab, opens a progress dialog and calls doSearch. doSearch posts a
 * "GetShppingList" request, and its callback dismisses the dialog, fills list and builds the tab's
 * adapter from currentTab. Tapping a row opens OrderConfirmActivity with that order's values, so
 * currentTab must already be set before each request.
 */
package com.evralix.b9p.android.delivery.shipping.handler;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.application.BaseB9PActivity;
import com.evralix.b9p.android.common.application.BaseB9PService;
import com.evralix.b9p.android.common.constant.ApplConst;
import com.evralix.b9p.android.delivery.shipping.view.OrderReceiveAdapter;
import com.evralix.b9p.android.delivery.shipping.view.OrderRunningAdapter;
import com.evralix.b9p.android.delivery.shipping.view.OrderWaitingAdapter;
import com.evralix.b9p.android.delivery.shipping.vo.OrderShippingListVO;
import com.evralix.b9p.android.delivery.shipping.vo.OrderShippingVO;
import com.evralix.mobile.android.core.exception.ServiceException;
import com.evralix.mobile.android.core.service.ServiceCallBackListener;
import com.evralix.mobile.android.core.vo.ResponseVO;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderWaitingActivity extends BaseB9PActivity {
	/**
	 * 订单列表
	 */
	private List<OrderShippingVO> list;
	
	/**
	 * The view fields are filled by ViewUtils.inject in onCreate and stay null before it runs.
	 */
	@ViewInject(R.id.shipping_list_view)
	private ListView listView;
	@ViewInject(R.id.cmn_title_left)
	private View btnLeft;
	@ViewInject(R.id.cmn_title_right)
	private Button btnRight;
	@ViewInject(R.id.cmn_title)
	private TextView txtTitle;
	@ViewInject(R.id.shipping_list_btnWaitingList)
	private TextView btnWaitingLayout;
	@ViewInject(R.id.shipping_list_btnRunningList)
	private TextView btnRunningLayout;
	@ViewInject(R.id.btnListReceive)
	private TextView btnListRecive;
	/**
	 * Only 0 and 1 are matched explicitly; every else branch treats any other value as tab 2.
	 * makeAdapter, doSearch and the item click listener all read this field when they run.
	 */
	private int currentTab=0;//0:待派送  1：派送中 2.已收货
	/**
	 * Replaced by each tab handler before doSearch and dismissed in both callbacks, whichever
	 * dialog the field refers to when the response arrives.
	 */
	private ProgressDialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shipping_list);
		// Injection looks the annotated ids up in the content view, so it must come after
		// setContentView.
		ViewUtils.inject(this);
		
		//设置标题
		btnLeft.setVisibility(View.VISIBLE);
		btnRight.setVisibility(View.INVISIBLE);
		
		list = new ArrayList<OrderShippingVO>();
		// A missing extra defaults to 0, the waiting tab. Nothing is loaded here; onResume, which
		// runs after onCreate, loads the tab.
		currentTab = getIntent().getIntExtra("Tab", 0);
	}
	
	
	@OnClick(R.id.cmn_title_left)
	public void back(View view){
		this.onBackPressed();
	}
	
	/**
	 * The handlers ignore their View argument, so null is passed.
	 */
	private void showTabData(){
		if(currentTab == 0){
			showOrderWaiting(null);
		}else if(currentTab == 1){
			showOrderRunning(null);
		}else{
			showOrderReceive(null);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, so the list is fetched again when the user comes back from
		// OrderConfirmActivity.
		showTabData();
	}

	/**
	 * All three adapters wrap the current list instance. They cache row views by position, so a new
	 * adapter is built after each load instead of notifying the old one.
	 */
	private BaseAdapter makeAdapter(){
		BaseAdapter adapter;
		if(currentTab == 0){
			adapter = new OrderWaitingAdapter(list,OrderWaitingActivity.this);
		}else if(currentTab == 1){
			adapter = new OrderRunningAdapter(list,OrderWaitingActivity.this);
		}else
		{
			adapter = new OrderReceiveAdapter(list,OrderWaitingActivity.this);
		}
		return adapter;
	}
	
	private void doSearch(){
		// Replaced with a new list before the request so results replace the previous tab's rows
		// instead of being appended. On failure the list stays empty.
		list = new ArrayList<OrderShippingVO>();
		BaseB9PService service = new BaseB9PService(this,
				new TypeToken<ResponseVO<OrderShippingListVO>>() {}.getType());
		service.setCallBack(new ServiceCallBackListener() {

			@Override
			public void onSuccess(ResponseVO response) {
				dialog.dismiss();
				OrderShippingListVO vo =(OrderShippingListVO) response.getData();
				// A null or empty table leaves list empty, but an adapter is still set below, so
				// rows from the previous load disappear.
				if(vo != null && vo.getTable() != null && vo.getTable().size() > 0){
					list.addAll(vo.getTable());
				}
				BaseAdapter adapter = makeAdapter();
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent newActivity = new Intent(view.getContext(),OrderConfirmActivity.class);
						// The adapter's getItem returns the OrderShippingVO at this position of
						// list.
						OrderShippingVO orderShipping = (OrderShippingVO)listView.getItemAtPosition(position);
						newActivity.putExtra("OrderCode", orderShipping.getOrderCode());
						newActivity.putExtra("OrderShippingID", orderShipping.getOrderShippingID().toString());
						// Only the running tab (1) opens the order in "confirm" mode. The waiting
						// and received tabs open it as "view".
						newActivity.putExtra("viewType", currentTab==1?"confirm":"view");
						newActivity.putExtra("IsPointOrder", orderShipping.getIsPointOrder());
						newActivity.putExtra("PointAmount", orderShipping.getPointAmount());
						startActivity(newActivity);
					}
				});
			}

			@Override
			public void onFailure(ServiceException ex) {
				dialog.dismiss();
				// Even on failure an adapter over the emptied list is set, which clears the old
				// rows before the error message is shown.
				BaseAdapter adapter = makeAdapter();
				listView.setAdapter(adapter);
				Toast.makeText(OrderWaitingActivity.this, ex.getMessage(), Toast.LENGTH_LONG).show();
			}
		});
		
		JSONObject param = new JSONObject();
		try {
		String userID;
		String status;
		// Tab 0 sends employee "0" with the waiting-for-shipping status. Tabs 1 and 2 send the
		// logged-in user's employee ID with their own status. Every tab sends the user's
		// department ID as ChainUnitID.
		if(currentTab == 0 )
		{
			userID = "0";
			status = ApplConst.ORDER_STATUS_WAITTING_FORSHIPPING;
		}else if(currentTab == 1)
		{
			userID = app.getUser_2().getEmployeeID();
			status = ApplConst.ORDER_STATUS_SHIPPING;
		}else
		{
			//已收货以及已撤销订单
			userID = app.getUser_2().getEmployeeID();
			status =ApplConst.ORDER_STATUS_RECIVE_AND_CANCEL;
		}
		
		param.put("Employeeid",userID);
		param.put("OrderDelStatusID",status);
		param.put("ChainUnitID",app.getUser_2().getDepartmentID());
		
		} catch (JSONException e) {
			
		}
		
		// The request carries the method name and the JSON object as a string, for example
		// Method=GetShppingList and Param={"Employeeid":"0",...}.
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("Method", "GetShppingList"));
		parameters.add(new BasicNameValuePair("Param", param.toString()));
		
		// Results come back through the callback set above, which then updates the list view.
		service.getData(parameters);
	}
	
	@OnClick(R.id.btnListReceive)
	public void showOrderReceive(View view)
	{
		txtTitle.setText("已签收订单");
		// Set before doSearch, since the request parameters, the adapter choice and the row click
		// mode all read it.
		currentTab = 2;
		btnWaitingLayout.setClickable(true);
		btnWaitingLayout.setBackgroundResource(R.drawable.bg_tab_left_normal);
		btnRunningLayout.setClickable(true);
		btnRunningLayout.setBackgroundResource(R.drawable.bg_tab_middle_normal);
		// The selected tab is made unclickable and the other two clickable, so a tab is reloaded
		// only by switching to it or on resume.
		btnListRecive.setClickable(false);
		btnListRecive.setBackgroundResource(R.drawable.bg_tab_right_selected);
		dialog = new ProgressDialog(this);
		dialog = ProgressDialog.show(this, "数据加载", "数据加载中，请稍后..");
		doSearch();
	}
	
	@OnClick(R.id.shipping_list_btnRunningList)
	public void showOrderRunning(View view)
	{
		txtTitle.setText("派送中订单");
		currentTab = 1;
		btnWaitingLayout.setClickable(true);
		btnWaitingLayout.setBackgroundResource(R.drawable.bg_tab_left_normal);
		btnRunningLayout.setClickable(false);
		btnRunningLayout.setBackgroundResource(R.drawable.bg_tab_middle_selected);
		btnListRecive.setClickable(true);
		btnListRecive.setBackgroundResource(R.drawable.bg_tab_right_normal);
		dialog = new ProgressDialog(this);
		dialog = ProgressDialog.show(this, "数据加载", "数据加载中，请稍后..");
		doSearch();
	}
	
	@OnClick(R.id.shipping_list_btnWaitingList)
	public void showOrderWaiting(View view)
	{
		txtTitle.setText("待派送订单");
		currentTab = 0;
		btnWaitingLayout.setClickable(false);
		btnWaitingLayout.setBackgroundResource(R.drawable.bg_tab_left_selected);
		btnRunningLayout.setClickable(true);
		btnRunningLayout.setBackgroundResource(R.drawable.bg_tab_middle_normal);
		btnListRecive.setClickable(true);
		btnListRecive.setBackgroundResource(R.drawable.bg_tab_right_normal);
		dialog = new ProgressDialog(this);
		dialog = ProgressDialog.show(this, "数据加载", "数据加载中，请稍后..");
		doSearch();
	}
}
