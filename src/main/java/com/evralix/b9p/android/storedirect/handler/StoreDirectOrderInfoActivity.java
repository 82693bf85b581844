/*
 * Displays one order in switchable panels chosen from a left-hand menu: order details, payment
 * details, and customer details for member orders. The order summary arrives as a StoreOrderVo in
 * the "storeOrderVo" extra. Its order code drives the order-detail request, and its customer ID
 * drives the customer request. onCreate runs initView, which already issues the order request, and
 * then registers both service callbacks. Each callback caches the first response row in
 * orderInfoVo or customerVo and calls refreshViewByLeftIndex, which shows the panel matching
 * leftIndex and fills it from the cache. The product row and the payment row open other screens
 * with the same data.
 */
package com.evralix.b9p.android.storedirect.handler;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.application.BaseB9PActivity;
import com.evralix.b9p.android.common.constant.ApplConst;
import com.evralix.b9p.android.common.listener.GetCallBackListener;
import com.evralix.b9p.android.common.view.LeftAdapter;
import com.evralix.b9p.android.common.vo.ResultVO;
import com.evralix.b9p.android.distribution.handler.DistributionOrderProductActivity;
import com.evralix.b9p.android.distribution.handler.PaymentDetailActivity;
import com.evralix.b9p.android.distribution.util.Utils;
import com.evralix.b9p.android.storedirect.service.StoredirectService;
import com.evralix.b9p.android.storedirect.service.StoredirectServiceImpl;
import com.evralix.b9p.android.storedirect.util.StoreDirectHelperUtil;
import com.evralix.b9p.android.storedirect.vo.StoreChannelCodeEnum;
import com.evralix.b9p.android.storedirect.vo.StoreCustomerInfoVo;
import com.evralix.b9p.android.storedirect.vo.StoreOrderInfoVo;
import com.evralix.b9p.android.storedirect.vo.StoreOrderVo;
import com.evralix.mobile.android.core.exception.ServiceException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class StoreDirectOrderInfoActivity extends BaseB9PActivity implements AdapterView.OnItemClickListener  {
	
	@ViewInject(R.id.cmn_title_left)
	private View btnLeft;
	
	@ViewInject(R.id.cmn_title_right)
	private Button btnRight;
	
	@ViewInject(R.id.cmn_title)
	private TextView txtTitle;
	
	@ViewInject(R.id.listView_left)
	private ListView listView_left;
	
	/** 支付信息*/
	@ViewInject(R.id.store_orderpay_status)
	private TextView store_orderpay_status;
	
	@ViewInject(R.id.store_should_income)
	private TextView store_should_income;
	
	@ViewInject(R.id.store_real_income)
	private TextView store_real_income;
	
	@ViewInject(R.id.store_real_price)
	private TextView store_real_price;
	
	@ViewInject(R.id.store_zhaoling_price)
	private TextView store_zhaoling_price;
	
	@ViewInject(R.id.store_moling_price)
	private TextView store_moling_price;
	
	@ViewInject(R.id.store_order_note)
	private TextView store_order_note;
	
	/** 客户信息*/
	@ViewInject(R.id.store_payment_info_linear)
	private LinearLayout store_payment_info_linear;
	
	@ViewInject(R.id.store_member_card)
	private TextView store_member_card;
	
	@ViewInject(R.id.store_order_name)
	private TextView store_order_name;
	
	@ViewInject(R.id.store_member_points)
	private TextView store_member_points;
	
	/** 订单信息*/
	@ViewInject(R.id.store_orderinfo_linear)
	private LinearLayout store_orderinfo_linear;
	
	@ViewInject(R.id.store_order_code)
	private TextView store_order_code;
	
	@ViewInject(R.id.store_order_time)
	private TextView store_order_time;
	
	@ViewInject(R.id.store_cashier)
	private TextView store_cashier;
	
	@ViewInject(R.id.store_saleman)
	private TextView store_saleman;
	
	@ViewInject(R.id.store_order_amount)
	private TextView store_order_amount;
	
	/** 订单付款信息*/
	@ViewInject(R.id.store_payment_method_linear)
	private RelativeLayout store_payment_method_linear;

	@ViewInject(R.id.store_customer_info_linear)
	private LinearLayout store_customer_info_linear;
	
	/**
	 * Selected menu position: 0 is order, 1 is payment and 2 is customer, matching the order in
	 * which entries are added to leftList.
	 */
	private int leftIndex;//左边列表选中的索引
	private LeftAdapter leftAdapter;
	private List<String> leftList;

	private ProgressDialog dialog;
	private StoredirectService storedirectService;//门店导购员serivce
	
	private StoreOrderVo storeOrderVo;//订单Vo，前一个页面传入的数据
	/**
	 * Cached response rows; each stays null until its request returns a non-empty Table, and keeps
	 * its last value otherwise.
	 */
	private StoreOrderInfoVo orderInfoVo;//订单详情Vo
	private StoreCustomerInfoVo customerVo;//客户详情Vo
	
	//产品列表的点击
	@ViewInject(R.id.store_product_list_linear)
	private RelativeLayout store_product_list_linear;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.storedirect_orderinfo);
		ViewUtils.inject(this);
		btnLeft.setVisibility(View.VISIBLE);
		txtTitle.setText("订单详情");
		initView();
		initCallBackListener();
	}
	
	private void initView() {
		storedirectService = new StoredirectServiceImpl();
		leftIndex = 0;
		storeOrderVo = (StoreOrderVo) getIntent().getSerializableExtra("storeOrderVo");
		// The payment-method row is shown or hidden once, here, from StoreDirectHelperUtil's
		// decision on the passed order.
		if (StoreDirectHelperUtil.isShowPaymentMethod(storeOrderVo)) {
			store_payment_method_linear.setVisibility(View.VISIBLE);
		} else {
			store_payment_method_linear.setVisibility(View.GONE);
		}
		leftList = new ArrayList<String>();
		leftList.add("订单详情");
		leftList.add("支付信息");
		// The customer entry is appended only for member orders, so position 2 and the customer
		// request can only be reached for them.
		if(storeOrderVo != null && storeOrderVo.isIsMember()) {
			leftList.add("客户信息");
		}
		// The adapter gets the starting index so that the first entry is highlighted on open.
		leftAdapter = new LeftAdapter(StoreDirectOrderInfoActivity.this, leftList, leftIndex);
		listView_left.setAdapter(leftAdapter);
		listView_left.setOnItemClickListener(this);
		//调用接口获得订单详情
		getOrderInfo();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and routed to onBackPressed, so the superclass never handles
		// it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@OnClick(R.id.cmn_title_left)
	public void back(View v) {
		onBackPressed();
	}
	
	@OnClick(R.id.store_product_list_linear)
	private void toProducts(View v) {
		Intent intent = new Intent(this, DistributionOrderProductActivity.class);
		// Opens the product list with editing off; comeFrom passes this screen's name to the
		// product activity.
		intent.putExtra("isCanEdit", false);
		intent.putExtra("storeOrderVo", storeOrderVo);
		intent.putExtra("comeFrom", "StoreDirectOrderInfoActivity");
		startActivity(intent);
	}
	
	/**
	 * 点击支付方式编辑
	 * @param v
	 */
	@OnClick(R.id.store_payment_method_linear)
	private void goPaymentMethod(View v) {
		// Ignored until order details have loaded, since the paid status comes from orderInfoVo.
		if(orderInfoVo == null) {
			return;
		}
		// A paid order opens its payment details by order code; an unpaid one opens the payment
		// method screen with the original StoreOrderVo.
		if(orderInfoVo.isIsPayment()) {//true,已付款
			Intent intent = new Intent(this, PaymentDetailActivity.class);
			intent.putExtra("orderCode", orderInfoVo.getOrderCode());
			startActivity(intent);
		}else {//未付款
			Intent intent = new Intent(this, StoreDirectOrderPaymentMethodActivity.class);
			intent.putExtra("orderVo", storeOrderVo);
			startActivity(intent);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only the left list is wired to this listener, so any other parent ID falls through.
		switch (parent.getId()) {
		case R.id.listView_left:
			leftIndex = position;
			// The adapter index and refresh move the highlight before any data loads.
			leftAdapter.setIndex(leftIndex);
			leftAdapter.notifyDataSetChanged();
			// Order details are always fetched again, payment reuses the cached order row and
			// fetches only when it is missing, and customer details are always fetched again.
			if(0 == leftIndex) {//订单详情
				getOrderInfo();
			}else if(1 == leftIndex) {//支付信息
				getPaymentInfo();
			}else if(2 == leftIndex) {//客户信息
				getCustomerInfo();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 查询订单信息
	 */
	private void getOrderInfo() {
		// Shows a blocking progress dialog; the order callback dismisses it and draws the result.
		dialog = new ProgressDialog(this);
		dialog = ProgressDialog.show(this, "数据加载", "数据加载中，请稍后..");
		storedirectService.getOrderOrderInfo(storeOrderVo.getOrderCode());
	}
	
	private void getPaymentInfo() {
		// Payment figures come from the same order-detail row, so a request is needed only when
		// nothing is cached yet.
		if(orderInfoVo != null) {
			refreshViewByLeftIndex();
		}else {
			getOrderInfo();
		}
	}
	
	/**
	 * 获取客户信息
	 */
	private void getCustomerInfo() {
		dialog = new ProgressDialog(this);
		dialog = ProgressDialog.show(this, "数据加载", "数据加载中，请稍后..");
		// The customer ID is sent as a decimal string with the user's branch ID and an empty third
		// argument; the reply goes to the customer callback.
		storedirectService.getOrderCustomerInfo(String.valueOf(storeOrderVo.getCustomerID()), super.app.getUser_2().getBranchID(), "");
	}
	
	/**
	 * 根据左边列表选中项，只显示订单信息、支付信息、客户信息中的一种布局
	 */
	private void refreshViewByLeftIndex() {
		// Exactly one panel is visible for each index; a value outside 0 to 2 leaves both
		// visibility and text unchanged.
		if(leftIndex == 0) {
			store_orderinfo_linear.setVisibility(View.VISIBLE);
			store_payment_info_linear.setVisibility(View.GONE);
			store_customer_info_linear.setVisibility(View.GONE);
			
			showOrderInfoMsg();
		}else if(leftIndex == 1){
			store_orderinfo_linear.setVisibility(View.GONE);
			store_payment_info_linear.setVisibility(View.VISIBLE);
			store_customer_info_linear.setVisibility(View.GONE);
			
			showPaymentInfoMsg();
		}else if(leftIndex == 2) {
			store_orderinfo_linear.setVisibility(View.GONE);
			store_payment_info_linear.setVisibility(View.GONE);
			store_customer_info_linear.setVisibility(View.VISIBLE);
			
			showCustomerInfoMsg();
		}
	}
	
	/**
	 * 显示订单信息
	 */
	private void showOrderInfoMsg() {
		// A null field becomes blank text, and with no cached order every field is cleared.
		if(orderInfoVo != null) {
			if (orderInfoVo.getOrderCode() != null){
				store_order_code.setText(orderInfoVo.getOrderCode());
			}else{
				store_order_code.setText("");
			}
			if(orderInfoVo.getCreatedDate() != null){
				store_order_time.setText(Utils.changeDateToNormal(orderInfoVo.getCreatedDate()));
			}else{
				store_order_time.setText("");
			}
			if(orderInfoVo.getCasherEmployeeName() != null){
				store_cashier.setText(orderInfoVo.getCasherEmployeeName());
			}else{
				store_cashier.setText("");
			}
			if(orderInfoVo.getSaledEmployeeName() != null) {
				store_saleman.setText(orderInfoVo.getSaledEmployeeName());
			}else{
				store_saleman.setText("");
			}
			// Amounts are prefixed with ¥ and formatted by Utils.doubleToString; the order amount
			// here shows AmountPaid.
			store_order_amount.setText("¥" + Utils.doubleToString(orderInfoVo.getAmountPaid()));
		}else{
			store_order_code.setText("");
			store_order_time.setText("");
			store_cashier.setText("");
			store_saleman.setText("");
			store_order_amount.setText("");
		}
	}
	
	/**
	 * 显示支付信息
	 */
	private void showPaymentInfoMsg() {
		if(orderInfoVo != null){
			/**
			 * 非门店直营渠道且订单未收款时，显示未支付
			 */
			if (!ApplConst.Store_ChannelCode.equals(StoreChannelCodeEnum.StoreDirect.name()) && !orderInfoVo.isIsPayment()) {
				store_orderpay_status.setText("未支付");
			}else{
				store_orderpay_status.setText("已支付");
			}
			// The five amounts fill the views below from AmountPaid, AmountReceivables, AmountDue,
			// ChangeFund and WipingZero, in that order.
			store_should_income.setText("¥" + Utils.doubleToString(orderInfoVo.getAmountPaid()));
			store_real_income.setText("¥" + Utils.doubleToString(orderInfoVo.getAmountReceivables()));
			store_real_price.setText("¥" + Utils.doubleToString(orderInfoVo.getAmountDue()));
			store_zhaoling_price.setText("¥" + Utils.doubleToString(orderInfoVo.getChangeFund()));
			store_moling_price.setText("¥" + Utils.doubleToString(orderInfoVo.getWipingZero()));
			if(orderInfoVo.getOrderNote()!=null){
				store_order_note.setText(orderInfoVo.getOrderNote());
			}else{
				store_order_note.setText("");
			}

		}else{
			store_orderpay_status.setText("");
			store_should_income.setText("");
			store_real_income.setText("");
			store_real_price.setText("");
			store_zhaoling_price.setText("");
			store_moling_price.setText("");
			store_order_note.setText("");
		}		
	}
	
	/**
	 * 显示会员信息
	 */
	private void showCustomerInfoMsg(){
		if(customerVo != null) {//不为空
			if(customerVo.getMemberCardCode() != null){
				store_member_card.setText(customerVo.getMemberCardCode());
			}else{
				store_member_card.setText("");
			}
			if(customerVo.getName() != null) {
				store_order_name.setText(customerVo.getName());
			}else{
				store_order_name.setText("");
			}
			// Points go through String.valueOf, so zero shows as 0; only a missing customer row
			// gives a blank.
			store_member_points.setText(String.valueOf(customerVo.getEarnedPoints()));
		}else{//空
			store_member_card.setText("");
			store_order_name.setText("");
			store_member_points.setText("");
		}
	}
	
	/**
	 * 数据请求回调函数
	 */
	private void initCallBackListener(){
		storedirectService.setGetOrderOrderInfoCallBackListener(new GetCallBackListener() {

			@Override
			public void OnSuccess(ResultVO result) {
				// Dismissed first so that the dialog closes whatever the outcome.
				dialog.dismiss();
				if (result.getCode() > 0) {
					List<StoreOrderInfoVo> orderInfoList = ApplConst.GSON.fromJson(result.getData().get("Table"), new TypeToken<List<StoreOrderInfoVo>>(){}.getType());
					// Only the first row is used; an empty Table keeps the previously cached
					// order.
					if(orderInfoList.size() > 0){
						orderInfoVo = orderInfoList.get(0);
					}
				}else {
					Utils.showAlert("获取订单详情失败", StoreDirectOrderInfoActivity.this);
				}
				// Redraws the panel for the current leftIndex whether or not new data arrived.
				refreshViewByLeftIndex();
			}
			
			@Override
			public void OnFailure(ServiceException e) {
				dialog.dismiss();
				// A request failure shows an alert, keeps the previous details and refreshes the view.
				e.printStackTrace();
				Utils.showAlert("获取订单详情失败", StoreDirectOrderInfoActivity.this);
				refreshViewByLeftIndex();
			}
		});
		
		storedirectService.setGetOrderCustomerInfoCallBackListener(new GetCallBackListener() {
			
			@Override
			public void OnSuccess(ResultVO result) {
				dialog.dismiss();
				// Same pattern as the order callback: the first row is cached, a non-positive code
				// raises an alert, and the previous customer is kept when the list is empty.
				if(result.getCode() > 0) {
					List<StoreCustomerInfoVo> tempList = ApplConst.GSON.fromJson(result.getData().get("Table"), new TypeToken<List<StoreCustomerInfoVo>>(){}.getType());
					if(tempList.size() > 0){
						customerVo = tempList.get(0);
					}
				}else {
					Utils.showAlert("获取客户详情失败", StoreDirectOrderInfoActivity.this);
				}
				refreshViewByLeftIndex();
			}
			
			@Override
			public void OnFailure(ServiceException e) {
				dialog.dismiss();
				// A failed customer request logs the stack trace, alerts, and redraws with
				// whatever customer row was cached before.
				e.printStackTrace();
				Utils.showAlert("获取客户详情失败", StoreDirectOrderInfoActivity.this);
				refreshViewByLeftIndex();
			}
		});
	}
}
