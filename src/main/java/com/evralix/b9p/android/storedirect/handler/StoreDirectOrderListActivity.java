/*
 * Shows a paged list of store orders fetched through StoredirectService and opens an order's
 * detail screen when a row is tapped. onCreate injects the views and decides whether the search
 * button shows. initView sets the paging state and registers one callback that appends each
 * returned page to orderList. onStart, pull-to-refresh and load-more all call getOrderList with
 * the current pageIndex and pageSize, and the callback advances pageIndex only while more rows
 * remain. The adapter holds the same orderList instance, so appended rows appear after
 * notifyDataSetChanged.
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
import com.evralix.b9p.android.common.util.PermissionUtils;
import com.evralix.b9p.android.common.view.XListView;
import com.evralix.b9p.android.common.vo.ResultVO;
import com.evralix.b9p.android.distribution.util.Utils;
import com.evralix.b9p.android.storedirect.service.StoredirectService;
import com.evralix.b9p.android.storedirect.service.StoredirectServiceImpl;
import com.evralix.b9p.android.storedirect.util.StoreDirectHelperUtil;
import com.evralix.b9p.android.storedirect.vo.StoreChannelCodeEnum;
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

public class StoreDirectOrderListActivity extends BaseB9PActivity implements AdapterView.OnItemClickListener,XListView.IXListViewListener{
	@ViewInject(R.id.cmn_title)
	private TextView txtTitle;
	@ViewInject(R.id.cmn_title_left)
	private View btnLeft;
	@ViewInject(R.id.cmn_title_right)
	private Button btnRight;
	@ViewInject(R.id.store_order_list)
	private XListView store_order_list;
	
	/**
	 * 1-based page sent with the next request; the success callback increments it after a page
	 * only when the reported total exceeds the rows loaded so far.
	 */
	private int pageIndex;
	private int pageSize;
	private String startDate;
	private String endDate;
	/**
	 * Set by the success callback; when false, onLoadMore shows a last-page toast instead of
	 * sending a request.
	 */
	private boolean isCanloadMore;
	private StoredirectService storedirectService;
	private StoreOrderListAdapter listAdapter;
	private List<StoreOrderVo> orderList;
	private ProgressDialog dialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.storedirect_orderlist);
		ViewUtils.inject(this);
		
		btnLeft.setVisibility(View.VISIBLE);
		txtTitle.setText("订单列表");
		// The search button appears only for the StoreDirect channel with its search permission or
		// the StorePhone channel with its own permission; any other channel, or a missing
		// permission, hides it.
		if(ApplConst.Store_ChannelCode.equals(StoreChannelCodeEnum.StoreDirect.name()) && PermissionUtils.isHasPermission("B9PsaleStoreRetailSearchOrder", app.getPermissionCodes())){
			btnRight.setVisibility(View.VISIBLE);
			btnRight.setText("搜索");
		}else if(ApplConst.Store_ChannelCode.equals(StoreChannelCodeEnum.StorePhone.name()) && PermissionUtils.isHasPermission("B9PsaleCallCenterSearch", app.getPermissionCodes())){
			btnRight.setVisibility(View.VISIBLE);
			btnRight.setText("搜索");
		}else{
			btnRight.setVisibility(View.GONE);
		}
		initView();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// This reloads from page 1 every time the screen becomes visible, including on return from
		// the search or detail screens, unless a load is still in flight. It relies on onCreate
		// having already created orderList and the service.
		if(dialog != null && dialog.isShowing()){
			return;
		}
		pageIndex = 1;
		isCanloadMore = true;
		orderList.clear();
		dialog = new ProgressDialog(this);
		// The dialog returned by show is the one both callbacks dismiss, and the one onStart
		// checks to avoid starting a second load.
		dialog = ProgressDialog.show(this, "数据加载", "数据加载中，请稍后..");
		storedirectService.getOrderList(ApplConst.Store_ChannelCode, startDate, endDate, pageIndex, pageSize, "");
	}

	private void initView(){
		pageIndex = 1;
		pageSize = 20;
		isCanloadMore = true;
		startDate = "";
		endDate = "";
		storedirectService = new StoredirectServiceImpl();
		store_order_list.setPullLoadEnable(true);
		store_order_list.setXListViewListener(this);
		store_order_list.setOnItemClickListener(this);
		orderList = new ArrayList<StoreOrderVo>();
		
		storedirectService.setOrderListCallBackListener(new GetCallBackListener() {
			
			@Override
			public void OnSuccess(ResultVO result) {
				dialog.dismiss();
				// A non-negative code is treated as the total number of matching orders; a
				// negative code only dismisses the dialog and leaves the list unchanged.
				if(result.getCode() >= 0){
					// With pageSize 20 and a total of 45: page 1 gives 20 < 45, so pageIndex
					// becomes 2; page 2 gives 40 < 45, so it becomes 3; page 3 gives 60 >= 45, so
					// isCanloadMore turns false.
					if(pageIndex * pageSize < result.getCode()){
						isCanloadMore = true;
						pageIndex += 1;
					}else{
						isCanloadMore = false;
					}
					// Rows are parsed from the "Table" entry as a JSON list of StoreOrderVo and
					// appended, never replaced, so any reload from page 1 must clear orderList
					// first, as onStart and onRefresh do.
					List<StoreOrderVo> tempList = ApplConst.GSON.fromJson(result.getData().get("Table"), new TypeToken<List<StoreOrderVo>>() {}.getType());
					for(int i=0;i<tempList.size();i++){
						orderList.add(tempList.get(i));
					}
					// The adapter is built on the first successful page and bound to the list
					// view; later pages reuse it, passing the same list instance.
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
				Toast.makeText(StoreDirectOrderListActivity.this, "数据加载失败", Toast.LENGTH_LONG).show();
			}
		});
	}
	
	/**
	 * 返回界面
	 * @param view
	 */
	@OnClick(R.id.cmn_title_left)
	public void back(View view){
		onBackPressed();
	}
	
	/**
	 * 跳转到查询条件界面
	 * @param view
	 */
	@OnClick(R.id.cmn_title_right)
	private void btnSearch(View view){
		Intent intent = new Intent(this,StoreDirectOrderSearchActivity.class);
		startActivity(intent);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.store_order_list:
			// Repaints the tapped row with the default color, overriding its striped background
			// until getView draws that row again.
			view.setBackgroundResource(R.color.default_color);
			// Subtracting one maps the tapped row onto orderList, treating position 0 as a row
			// that comes before the first order.
			StoreOrderVo tempVo = orderList.get(position-1);
			Intent intent = new Intent(this,StoreDirectOrderInfoActivity.class);
			// putExtra accepts the order only because StoreOrderVo is Serializable or Parcelable.
			intent.putExtra("storeOrderVo", tempVo);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	@Override
	public void onRefresh() {
		// Restarts from page 1; clearing and notifying before the request empties the visible list
		// at once, and the callback then refills it.
		pageIndex = 1;
		isCanloadMore = true;
		if(orderList == null){
			orderList = new ArrayList<StoreOrderVo>();
		}else{
			orderList.clear();
		}
		if(listAdapter != null){
			listAdapter.notifyDataSetChanged();
		}
		dialog = new ProgressDialog(this);
		dialog = ProgressDialog.show(this, "数据加载", "数据加载中，请稍后..");
		storedirectService.getOrderList(ApplConst.Store_ChannelCode, startDate, endDate, pageIndex, pageSize, "");
		// onLoad runs as soon as getOrderList returns, not from the callback, so the pull header
		// stops while the progress dialog still covers the wait.
		onLoad();
	}
	
	@Override
	public void onLoadMore() {
		if(isCanloadMore){
			dialog = new ProgressDialog(this);
			dialog = ProgressDialog.show(this, "数据加载", "数据加载中，请稍后..");
			storedirectService.getOrderList(ApplConst.Store_ChannelCode, startDate, endDate, pageIndex, pageSize, "");
		}else{
			Toast.makeText(this, "已是最后一页", Toast.LENGTH_LONG).show();
		}
		// Runs even when no request is made, so the load-more footer always stops after the swipe.
		onLoad();
	}
	
	private void onLoad() {
		store_order_list.stopRefresh();
		store_order_list.stopLoadMore();
		// Shows when the latest refresh or load-more gesture finished.
		store_order_list.setRefreshTime(DateUtil.parseDateToString(new Date()));
	}
	
	/**
	 * 订单列表适配器
	 */
	class StoreOrderListAdapter extends BaseAdapter {
		
		List<StoreOrderVo> arrayList ;
		public StoreOrderListAdapter(List<StoreOrderVo> list){
			arrayList = list;
		}
		
		public List<StoreOrderVo> getArrayList() {
			return arrayList;
		}

		/**
		 * The activity passes the same orderList instance it already holds, so this keeps the
		 * contents and relies on the following notify.
		 */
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
			// The id is the row position; no id is read from the order.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh holder is created on every call but is discarded when a recycled view
			// supplies its tagged holder.
			ViewHolder v = new ViewHolder();
			if(convertView == null){
				convertView = LayoutInflater.from(StoreDirectOrderListActivity.this).inflate(R.layout.storedirect_orderlist_item, null);
				v.order_code = (TextView) convertView.findViewById(R.id.order_code);
				v.order_buy_time = (TextView) convertView.findViewById(R.id.order_buy_time);
				v.order_buy_amount = (TextView) convertView.findViewById(R.id.order_buy_amount);
				// Keeps the code text's original colors for each inflated row, so a recycled row
				// that was greyed for one order shows the normal color for the next.
				v.defaultCodeColor = v.order_code.getTextColors();
				convertView.setTag(v);
			}else{
				v = (ViewHolder) convertView.getTag();
			}
			StoreOrderVo orderVo = arrayList.get(position);
			v.order_code.setText(orderVo.getOrderCode());
			v.order_buy_time.setText(Utils.changeDateToNormal(orderVo.getCreatedDate()));
			// The amount shown is amount paid minus the wiping-zero value, e.g. 100.5 paid with
			// 0.5 wiped gives "¥" plus the doubleToString form of 100.0.
			v.order_buy_amount.setText("¥"+Utils.doubleToString((orderVo.getAmountPaid()-orderVo.getWipingZero())));
			if(StoreDirectHelperUtil.isChangeOrderCodeColor(orderVo)){
				v.order_code.setTextColor(getResources().getColor(R.color.button_grey));
			}else{
				v.order_code.setTextColor(v.defaultCodeColor);
			}
			// Background is set on every call because recycled views keep their last color; even
			// positions are white and odd positions grey.
			if(position % 2 == 0){
				convertView.setBackgroundColor(getResources().getColor(R.color.white));
			}else{
				convertView.setBackgroundColor(getResources().getColor(R.color.table_grey));
			}
			return convertView;
		}

		private class ViewHolder{
			//订单编号
			private TextView order_code;
			//下单时间
			private TextView order_buy_time;
			//下单金额
			private TextView order_buy_amount;
			//订单编号默认颜色
			private ColorStateList defaultCodeColor;
		}
	}
}
