/*
 * Lists completed orders for today, the last 7 days or the last 30 days, chosen with three tab
 * buttons, and opens the custom date screen from the title bar's right button. Each tab handler
 * marks itself selected and unclickable, re-enables the other two, shows a progress dialog and
 * calls doSearch with a yyyy/MM/dd start and end. doSearch clears the shared list, sends one
 * GetShppingList request and refills the list in its callback, which also dismisses the dialog.
 * Tapping a row opens that order on the confirm screen. onCreate runs the today search first.
 */
package com.evralix.b9p.android.delivery.order.handler;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.application.BaseB9PActivity;
import com.evralix.b9p.android.common.application.BaseB9PService;
import com.evralix.b9p.android.common.constant.ApplConst;
import com.evralix.b9p.android.delivery.order.view.OrderListAdapter;
import com.evralix.b9p.android.delivery.shipping.handler.OrderConfirmActivity;
import com.evralix.b9p.android.delivery.shipping.vo.OrderShippingListVO;
import com.evralix.b9p.android.delivery.shipping.vo.OrderShippingVO;
import com.evralix.mobile.android.core.exception.ServiceException;
import com.evralix.mobile.android.core.service.ServiceCallBackListener;
import com.evralix.mobile.android.core.vo.ResponseVO;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 订单查询
 * 
 */
public class OrderListActivity extends BaseB9PActivity {

	@ViewInject(R.id.order_shipping_list)
	private ListView listView;
	@ViewInject(R.id.search_btnToday)
	private TextView btnTodayLayout;
	@ViewInject(R.id.search_btnWeek)
	private TextView btnWeekLayout;
	@ViewInject(R.id.search_btnMonth)
	private TextView btnMonthLayout;
	@ViewInject(R.id.cmn_title_left)
	private View btnLeft;
	@ViewInject(R.id.cmn_title_right)
	private Button btnRight;
	@ViewInject(R.id.cmn_title)
	private TextView txtTitle;
	private OrderListAdapter adapter;
	/**
	 * Backing data shared with the adapter. doSearch clears and refills it in place.
	 */
	private List<OrderShippingVO> list;
	/**
	 * Each tab handler sets this just before calling doSearch, and either callback dismisses it,
	 * so doSearch relies on a dialog having been shown first.
	 */
	private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_list);

		ViewUtils.inject(this);

		btnLeft.setVisibility(View.VISIBLE);
		txtTitle.setText("订单查询");
		btnRight.setText("自定义查询");
		list = new ArrayList<OrderShippingVO>();
		adapter = new OrderListAdapter(list, this);
		listView.setAdapter(adapter);
		// Loads today's orders at startup. Passing null works because showToday never reads its
		// View argument.
		showToday(null);
	}

	@OnClick(R.id.cmn_title_left)
	public void back(View v) {
		this.onBackPressed();
	}

	/***
	 * 查询方法
	 */

	private void doSearch(String startDate, String endDate) {
		// Clears the old rows and refreshes the adapter before the request, so results from an
		// earlier tab are not shown while the new ones load.
		list.clear();
		adapter.notifyDataSetChanged();
		// The TypeToken keeps the generic response type, which lets onSuccess cast the data to
		// OrderShippingListVO.
		BaseB9PService service = new BaseB9PService(this, new TypeToken<ResponseVO<OrderShippingListVO>>() {
		}.getType());
		service.setCallBack(new ServiceCallBackListener() {

			@Override
			public void onSuccess(ResponseVO t) {
				dialog.dismiss();
				OrderShippingListVO vo = (OrderShippingListVO) t.getData();
				// A missing or empty table adds nothing, and the list stays empty from the clear
				// above.
				if (vo != null && vo.getTable() != null && vo.getTable().size() > 0) {
					list.addAll(vo.getTable());

					// A new click handler is set on each non-empty success and replaces the
					// previous one. It reads the tapped row through getItemAtPosition.
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							Intent newActivity = new Intent(view.getContext(), OrderConfirmActivity.class);
							OrderShippingVO orderShipping = (OrderShippingVO) listView.getItemAtPosition(position);
							newActivity.putExtra("OrderCode", orderShipping.getOrderCode());
							// toString throws if the row has no OrderShippingID.
							newActivity.putExtra("OrderShippingID", orderShipping.getOrderShippingID().toString());
							newActivity.putExtra("viewType", "view");
							startActivity(newActivity);
						}
					});

				}
				// Runs in every success case, including an empty result, so the cleared list is
				// shown too.
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(ServiceException e) {
				dialog.dismiss();
				// Failure also refreshes the adapter, which then shows the already cleared list,
				// before the error toast.
				adapter.notifyDataSetChanged();
				Toast.makeText(OrderListActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
			}

		});

		// Any JSONException is caught with no action, so the request is sent with whatever fields
		// were added before it.
		JSONObject param = new JSONObject();

		try {
			param.put("Employeeid", app.getUser_2().getEmployeeID());
			param.put("OrderDelStatusID", ApplConst.ORDER_STATUS_FINISH);
			param.put("ChainUnitID", app.getUser_2().getDepartmentID());
			param.put("StartTime", startDate);
			param.put("EndTime", endDate);
		} catch (JSONException e) {
		}
		// Method names the server operation and Param carries the JSON text.
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("Method", "GetShppingList"));
		parameters.add(new BasicNameValuePair("Param", param.toString()));

		service.getData(parameters);
	}

	/***
	 * 显示今日订单
	 */
	@OnClick(R.id.search_btnToday)
	public void showToday(View v) {
		// The active tab is made unclickable so tapping it again does nothing. The other two get
		// normal backgrounds and become clickable again.
		btnTodayLayout.setClickable(false);
		btnTodayLayout.setBackgroundResource(R.drawable.bg_tab_left_selected);
		btnWeekLayout.setClickable(true);
		btnWeekLayout.setBackgroundResource(R.drawable.bg_tab_middle_normal);
		btnMonthLayout.setClickable(true);
		btnMonthLayout.setBackgroundResource(R.drawable.bg_tab_right_normal);
		dialog = new ProgressDialog(OrderListActivity.this);
		// Shown before doSearch, whose callbacks dismiss it.
		dialog = ProgressDialog.show(OrderListActivity.this, "数据加载", "数据加载中，请稍后..");
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd", Locale.US);

		// Start and end are both today's date, so the range covers a single day.
		doSearch(formatter.format(new Date()), formatter.format(new Date()));

	}

	/***
	 * 显示一周内订单
	 */
	@OnClick(R.id.search_btnWeek)
	public void showWeek(View v) {
		btnTodayLayout.setClickable(true);
		btnTodayLayout.setBackgroundResource(R.drawable.bg_tab_left_normal);
		btnWeekLayout.setClickable(false);
		btnWeekLayout.setBackgroundResource(R.drawable.bg_tab_middle_selected);
		btnMonthLayout.setClickable(true);
		btnMonthLayout.setBackgroundResource(R.drawable.bg_tab_right_normal);
		dialog = new ProgressDialog(OrderListActivity.this);
		dialog = ProgressDialog.show(OrderListActivity.this, "数据加载", "数据加载中，请稍后..");
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd", Locale.US);

		Calendar strDate = Calendar.getInstance();
		// Steps back 7 calendar days from now, crossing into the previous month when needed. On
		// day 10 of a month the start is day 3.
		strDate.add(Calendar.DATE, -7);

		doSearch(formatter.format(strDate.getTime()), formatter.format(new Date()));
	}

	/***
	 * 显示一月内订单
	 */
	@OnClick(R.id.search_btnMonth)
	public void showMonth(View v) {
		btnTodayLayout.setClickable(true);
		btnTodayLayout.setBackgroundResource(R.drawable.bg_tab_left_normal);
		btnWeekLayout.setClickable(true);
		btnWeekLayout.setBackgroundResource(R.drawable.bg_tab_middle_normal);
		btnMonthLayout.setClickable(false);
		btnMonthLayout.setBackgroundResource(R.drawable.bg_tab_right_selected);
		dialog = new ProgressDialog(OrderListActivity.this);
		dialog = ProgressDialog.show(OrderListActivity.this, "数据加载", "数据加载中，请稍后..");
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd", Locale.US);

		Calendar strDate = Calendar.getInstance();
		// Thirty days back rather than one calendar month, so on day 31 of a month the start is
		// day 1 of that same month.
		strDate.add(Calendar.DATE, -30);
		doSearch(formatter.format(strDate.getTime()), formatter.format(new Date()));
	}

	/***
	 * 自定义查询
	 * 
	 * @param v
	 */
	@OnClick(R.id.cmn_title_right)
	public void customSearch(View v) {
		// Opens the date picker screen. Its search opens the result screen without finishing this
		// one, so this list stays underneath in the back stack.
		Intent intent = new Intent();
		intent.setClass(this, OrderCustomSearchActivity.class);
		startActivity(intent);
	}
}
