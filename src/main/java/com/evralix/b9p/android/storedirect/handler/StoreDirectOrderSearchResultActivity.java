/*
 * Shows the orders that match the criteria passed in the intent extras, fetched one page at a time
 * through StoredirectService. Every request reports back to a single callback, registered in
 * initView before the first request. On success it appends the page to orderList, which the
 * adapter shares, and advances pageIndex when more pages remain. Pull-to-refresh clears the list
 * and starts again at page 1. Load-more asks for the page in pageIndex only while isCanloadMore is
 * true. Tapping a row opens that order's details.
 */
package com.evralix.b9p.android.storedirect.handler;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.application.BaseB9PActivity;
import com.evralix.b9p.android.common.constant.ApplConst;
import com.evralix.b9p.android.common.listener.GetCallBackListener;
import com.evralix.b9p.android.common.view.XListView;
import com.evralix.b9p.android.common.vo.ResultVO;
import com.evralix.b9p.android.distribution.util.Utils;
import com.evralix.b9p.android.storedirect.service.StoredirectService;
import com.evralix.b9p.android.storedirect.service.StoredirectServiceImpl;
import com.evralix.b9p.android.storedirect.util.StoreDirectHelperUtil;
import com.evralix.b9p.android.storedirect.vo.StoreOrderVo;
import com.evralix.mobile.android.core.exception.ServiceException;
import com.evralix.mobile.android.core.util.DateUtil;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 订单查询结果
 *
 */
public class StoreDirectOrderSearchResultActivity extends BaseB9PActivity implements AdapterView.OnItemClickListener,XListView.IXListViewListener{
	@ViewInject(R.id.cmn_title)
	private TextView txtTitle;// 顶部标题部分
	@ViewInject(R.id.cmn_title_right)
	private Button btnRight;
	@ViewInject(R.id.cmn_title_left)
	private View btnLeft;
	@ViewInject(R.id.store_order_list)
	private XListView store_order_list;
	private ProgressDialog dialog;
	
	private StoredirectService storedirectService;
	private String startDate;
	private String endDate;
	/**
	 * pageIndex is the next page to request, counted from 1. Only a successful response advances
	 * it, so a failed request asks for the same page again next time.
	 */
	private int pageIndex;
	private int pageSize;
	private boolean isCanloadMore;
	/**
	 * The adapter is given this same list object. Adding to it or clearing it changes what the
	 * adapter shows once notifyDataSetChanged is called.
	 */
	private List<StoreOrderVo> orderList;
	private StoreOrderListAdapter listAdapter;
	private String searchOrderCode;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.storedirect_order_result);
		ViewUtils.inject(this);
		
		btnLeft.setVisibility(View.VISIBLE);
		txtTitle.setText("订单搜索结果");
		btnRight.setVisibility(View.GONE);
		
		initView();
	}

	private void initView(){
		pageIndex = 1;
		pageSize = 20;
		isCanloadMore = true;
		// A missing or empty extra becomes "". Each criterion is then always a non-null string
		// when passed to getOrderList.
		if(getIntent().getStringExtra("searchStartDate") != null && !getIntent().getStringExtra("searchStartDate").equals("")){
			startDate = getIntent().getStringExtra("searchStartDate");
		}else{
			startDate ="";
		}
		if(getIntent().getStringExtra("searchEndDate") != null && !getIntent().getStringExtra("searchEndDate").equals("")){
			endDate = getIntent().getStringExtra("searchEndDate");
		}else{
			endDate ="";
		}
		if(getIntent().getStringExtra("searchOrderCode") != null && !getIntent().getStringExtra("searchOrderCode").equals("")){
			searchOrderCode = getIntent().getStringExtra("searchOrderCode");
		}else{
			searchOrderCode ="";
		}
		
		storedirectService = new StoredirectServiceImpl();
		
		store_order_list.setPullLoadEnable(true);
		store_order_list.setXListViewListener(this);
		
		store_order_list.setOnItemClickListener(this);
			
		orderList = new ArrayList<StoreOrderVo>();
		// The listener must be set before any getOrderList call, because every page request made
		// later reports through it.
		storedirectService.setOrderListCallBackListener(new GetCallBackListener() {
			
			@Override
			public void OnSuccess(ResultVO result) {
				// Dismisses the progress dialog shown by whichever call (initView, onRefresh or
				// onLoadMore) made the request.
				dialog.dismiss();
				// The response code is used as the total number of matching orders. A negative
				// code leaves the list unchanged. With 45 orders and pageSize 20: after page 1,
				// 20<45 so pageIndex becomes 2. After page 2, 40<45 so pageIndex becomes 3. After
				// page 3, 60>=45 so loading stops.
				if(result.getCode()>=0){
					if(pageIndex * pageSize < result.getCode()){
						isCanloadMore = true;
						pageIndex ++;
					}else{
						isCanloadMore = false;
					}
					// The "Table" entry of the response data is parsed by Gson as a JSON array of
					// StoreOrderVo. Each page is added after the rows already loaded.
					List<StoreOrderVo> tempList = ApplConst.GSON.fromJson(result.getData().get("Table"), new TypeToken<List<StoreOrderVo>>(){}.getType());
					for(int i = 0;i<tempList.size();i++){
						orderList.add(tempList.get(i));
					}
					// The first successful page creates the adapter over orderList. Later pages
					// hand it the same list again and refresh it.
					if(listAdapter == null){
						listAdapter = new StoreOrderListAdapter(orderList);
						store_order_list.setAdapter(listAdapter);
						listAdapter.notifyDataSetChanged();
					}else{
						listAdapter.setArrayList(orderList);
						listAdapter.notifyDataSetChanged();
					}	
				}
			}
			
			@Override
			public void OnFailure(ServiceException e) {
				dialog.dismiss();
				e.printStackTrace();
				Toast.makeText(StoreDirectOrderSearchResultActivity.this, "数据加载失败", Toast.LENGTH_LONG).show();
			}
		});

		dialog = new ProgressDialog(this);
		dialog = ProgressDialog.show(this, "数据加载", "数据加载中，请稍后..");
		storedirectService.getOrderList(ApplConst.Store_ChannelCode, startDate, endDate, pageIndex, pageSize,searchOrderCode);
	}

	@OnClick(R.id.cmn_title_left)
	public void back(View v){
		this.onBackPressed();
	}
	
	@OnClick(R.id.cmn_title_right)
	private void btnSearch(View v){
		Intent intent = new Intent(this,StoreDirectOrderSearchActivity.class);
		startActivity(intent);
	}
	
	class StoreOrderListAdapter extends BaseAdapter{

		List<StoreOrderVo> arrayList;
		
		public StoreOrderListAdapter(List<StoreOrderVo> list) {
			this.arrayList = list;
		}
		
		public List<StoreOrderVo> getArrayList() {
			return arrayList;
		}

		public void setArrayList(List<StoreOrderVo> arrayList) {
			this.arrayList = arrayList;
		}
		
		@Override
		public int getCount() {
			return arrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return arrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder v = new ViewHolder();
			if(convertView == null){
				convertView = LayoutInflater.from(StoreDirectOrderSearchResultActivity.this).inflate(R.layout.storedirect_orderlist_item, null);
			
				v.order_code=(TextView) convertView.findViewById(R.id.order_code);
				v.order_buy_time=(TextView) convertView.findViewById(R.id.order_buy_time);
				v.order_buy_amount=(TextView) convertView.findViewById(R.id.order_buy_amount);
				// The layout's original text colours are kept in the holder. A recycled row that
				// was greyed for an earlier order can then get its normal colour back.
				v.order_code_color = v.order_code.getTextColors();
				
				convertView.setTag(v);
			}else{
				v = (ViewHolder) convertView.getTag();
			}
			
			StoreOrderVo orderVo = arrayList.get(position);
			v.order_code.setText(orderVo.getOrderCode());
			v.order_buy_time.setText(Utils.changeDateToNormal(orderVo.getCreatedDate()));
			v.order_buy_amount.setText("¥" + Utils.doubleToString(orderVo.getAmountPaid()));
			// StoreDirectHelperUtil decides per order whether the order code is shown in grey.
			if(StoreDirectHelperUtil.isChangeOrderCodeColor(orderVo)){
				v.order_code.setTextColor(getResources().getColor(R.color.button_grey));
			}else{
				v.order_code.setTextColor(v.order_code_color);
			}
			// Rows alternate white and grey by position: even positions are white, odd ones grey.
			if (position % 2 == 0) {
				convertView.setBackgroundColor(getResources().getColor(R.color.white));
			} else {
				convertView.setBackgroundColor(getResources().getColor(R.color.table_grey));
			}
			
			return convertView;
		}
		
		private class ViewHolder{
			private TextView order_code;
			private TextView order_buy_time;
			private TextView order_buy_amount;
			private ColorStateList order_code_color;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only clicks from the order list are handled. Any other AdapterView falls through to
		// default.
		switch (parent.getId()) {
			case R.id.store_order_list:
				view.setBackgroundResource(R.color.default_color);
				// position is shifted by one for the list header
				StoreOrderVo tempVo = orderList.get(position-1);
				Intent intent = new Intent(this,StoreDirectOrderInfoActivity.class);
				// The whole order object travels in the intent, so StoreOrderVo has to be a type
				// putExtra accepts.
				intent.putExtra("storeOrderVo",tempVo);
				startActivity(intent);
				
				break;
			default:
				break;
		}
	}

	@Override
	public void onRefresh() {
		// Refresh starts again from page 1 and allows load-more again. The next successful
		// response then rebuilds the list from scratch.
		pageIndex = 1;
		isCanloadMore = true;
		if(orderList == null){
			orderList = new ArrayList<StoreOrderVo>();
		}else{
			orderList.clear();
		}
		if(listAdapter != null){
			// The adapter is told about the cleared list right away, so old rows are not drawn
			// while the new request is pending.
			listAdapter.notifyDataSetChanged();
		}
		dialog = new ProgressDialog(this);
		dialog = ProgressDialog.show(this, "数据加载", "数据加载中，请稍后..");
		storedirectService.getOrderList(ApplConst.Store_ChannelCode, startDate, endDate, pageIndex, pageSize,searchOrderCode);
		onLoad();
	}

	@Override
	public void onLoadMore() {
		// isCanloadMore becomes false once a response shows every order has been loaded. Further
		// pulls then only show a last-page message.
		if (isCanloadMore) {
			dialog = new ProgressDialog(this);
			dialog = ProgressDialog.show(this, "数据加载", "数据加载中，请稍后..");
			storedirectService.getOrderList(ApplConst.Store_ChannelCode, startDate, endDate, pageIndex, pageSize,searchOrderCode);
		}else{
			Toast.makeText(this, "已是最后一页", Toast.LENGTH_LONG).show();
		}
		onLoad();
	}
	
	/**
	 * Ends the list's refresh and load-more indicators and stamps the refresh header with the
	 * current time.
	 */
	private void onLoad() {
		store_order_list.stopRefresh();
		store_order_list.stopLoadMore();
		store_order_list.setRefreshTime(DateUtil.parseDateToString(new Date()));
	}
	
}
