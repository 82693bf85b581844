/*
 * Shows completed orders for a date range passed in as the startDate and endDate extras. onCreate
 * sets up an empty list and adapter and shows a progress dialog. It then registers a callback and
 * sends one GetShppingList request with the employee, department, ORDER_STATUS_FINISH status and
 * both dates. On success the callback fills the shared list, refreshes the adapter and wires row
 * taps to open the order confirm screen. On failure it dismisses the dialog and shows the error
 * message in a toast.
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

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 订单自定义查询
 * 
 */
public class OrderCustomSearchResultActivity extends BaseB9PActivity {

	@ViewInject(R.id.order_list_items)
	private ListView listView;
	@ViewInject(R.id.txtDate)
	private TextView txtDate;

	@ViewInject(R.id.cmn_title_left)
	private View btnLeft;
	@ViewInject(R.id.cmn_title_right)
	private Button btnRight;
	@ViewInject(R.id.cmn_title)
	private TextView txtTitle;

	private OrderListAdapter adapter;
	/**
	 * Backing data shared with the adapter. It is filled in place, so the adapter must be
	 * refreshed after each change.
	 */
	private List<OrderShippingVO> list;
	private ProgressDialog dialog;
	private String startDate, endDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_list_custom);
		ViewUtils.inject(this);
		btnLeft.setVisibility(View.VISIBLE);
		txtTitle.setText("查询结果");
		btnRight.setVisibility(View.INVISIBLE);
		list = new ArrayList<OrderShippingVO>();
		// The search screen writes these extras as Strings, hence the cast. If the screen is
		// opened without them, both are null and the header reads "null-null".
		startDate = (String) this.getIntent().getSerializableExtra("startDate");
		endDate = (String) this.getIntent().getSerializableExtra("endDate");
		txtDate.setText("起止日期:" + startDate + "-" + endDate);
		dialog = new ProgressDialog(this);
		// show displays the dialog at once. Both callbacks dismiss it, so it stays up until the
		// request ends either way.
		dialog = ProgressDialog.show(this, "数据加载", "数据加载中，请稍后..");
		adapter = new OrderListAdapter(list, this);
		listView.setAdapter(adapter);

		// The anonymous TypeToken subclass keeps the full generic type
		// ResponseVO<OrderShippingListVO>, which is why onSuccess can cast the data to
		// OrderShippingListVO.
		BaseB9PService service = new BaseB9PService(this, new TypeToken<ResponseVO<OrderShippingListVO>>() {
		}.getType());
		service.setCallBack(new ServiceCallBackListener() {

			@Override
			public void onSuccess(ResponseVO t) {
				dialog.dismiss();
				OrderShippingListVO vo = (OrderShippingListVO) t.getData();
				// A null result, missing table or empty table adds no rows and sets no click
				// handler, so the screen stays empty.
				if (vo != null && vo.getTable() != null && vo.getTable().size() > 0) {
					list.addAll(vo.getTable());
					adapter.notifyDataSetChanged();
					// The click handler is attached only once rows exist. It casts the tapped
					// row's item, fetched through getItemAtPosition, to OrderShippingVO.
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							Intent newActivity = new Intent(view.getContext(), OrderConfirmActivity.class);
							OrderShippingVO orderShipping = (OrderShippingVO) listView.getItemAtPosition(position);
							newActivity.putExtra("OrderCode", orderShipping.getOrderCode());
							// toString throws here if a row's OrderShippingID is null, so each row
							// needs that ID for the tap to work.
							newActivity.putExtra("OrderShippingID", orderShipping.getOrderShippingID().toString());
							newActivity.putExtra("viewType", "view");
							startActivity(newActivity);
						}
					});
				}
			}

			@Override
			public void onFailure(ServiceException e) {
				dialog.dismiss();
				Toast.makeText(OrderCustomSearchResultActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
			}

		});

		// Builds the query as JSON. Any JSONException is caught with no action, so the request
		// still goes ahead with whatever fields were added before it.
		JSONObject param = new JSONObject();

		try {
			param.put("Employeeid", app.getUser_2().getEmployeeID());
			param.put("OrderDelStatusID", ApplConst.ORDER_STATUS_FINISH);
			param.put("ChainUnitID", app.getUser_2().getDepartmentID());
			param.put("StartTime", startDate);
			param.put("EndTime", endDate);
		} catch (JSONException e) {
		}
		// The service gets two name-value pairs: Method names the server operation and Param
		// carries the JSON text.
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("Method", "GetShppingList"));
		parameters.add(new BasicNameValuePair("Param", param.toString()));

		// Sends the request. Its outcome is handled by the callback registered above, which also
		// dismisses the progress dialog.
		service.getData(parameters);

	}

	@OnClick(R.id.cmn_title_left)
	public void back(View v) {
		this.onBackPressed();
	}

}
