/*
 * Builds the rows of the orders-being-shipped tab. Each row shows order code, receiver, submit and
 * dispatch times, address, note and phone. A row is built the first time its position is asked for
 * and is cached after that, so its text and listener are fixed from then on. When a phone number
 * exists, a phone icon is shown and tapping the number calls ApplConst.callMobile with it.
 */
package com.evralix.b9p.android.delivery.shipping.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.constant.ApplConst;
import com.evralix.b9p.android.delivery.shipping.vo.OrderShippingVO;
import com.evralix.mobile.android.core.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class OrderRunningAdapter extends BaseAdapter {

	/**
	 * The caller's list is kept itself, not copied. The activity fills it before building this
	 * adapter.
	 */
	private List<OrderShippingVO> orderRunningList;
	private Map<Integer, View> rowViews = new HashMap<Integer, View>();
	private Context context = null;

	public OrderRunningAdapter(List<OrderShippingVO> objects, Context context) {
		this.orderRunningList = objects;
		this.context = context;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View rowView = this.rowViews.get(position);

		if (rowView == null) {
			// Only the time of day is shown, for example 14:05:09, and Locale.US keeps the format
			// the same whatever the device locale.
			SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss", Locale.US);
			rowView = LayoutInflater.from(this.context).inflate(
					R.layout.shipping_listview_running, null);

			TextView orderCode = (TextView) rowView
					.findViewById(R.id.txtOrderCode);
			TextView receiverCustomerName = (TextView) rowView
					.findViewById(R.id.TxtReceiverCustomerName);
			TextView createDate = (TextView) rowView
					.findViewById(R.id.dtOrderSubmitTime);
			TextView orderDelStartTime = (TextView) rowView
					.findViewById(R.id.dtOrderDelStartTime);
			TextView address = (TextView) rowView
					.findViewById(R.id.txtAddress);
			TextView note = (TextView) rowView.findViewById(R.id.txtOrderNote);
			TextView phone = (TextView) rowView.findViewById(R.id.txtPhoneNum);

			OrderShippingVO orderRunning = this.orderRunningList
					.get(position);

			// A null code leaves just the label "编号:" rather than "编号:null". The receiver name is
			// handled the same way.
			orderCode.setText(orderRunning.getOrderCode() == null ? "编号:"
					: "编号:" + orderRunning.getOrderCode());
			receiverCustomerName
					.setText(orderRunning.getReceiverCustomerName() == null ? "接收人:"
							: "接收人:" + orderRunning.getReceiverCustomerName());
			// When a time or text field is null, its view keeps whatever text the layout gives it.
			if (orderRunning.OrderSubmitTime != null) {
				createDate
						.setText("下单时间:"
								+ DateUtil.parseDateToString(
										orderRunning.getOrderSubmitTime(), df));
			}
			if (orderRunning.getOrderDelStartTime() != null) {
				orderDelStartTime.setText("派单时间:"
							+ DateUtil.parseDateToString(orderRunning.getOrderDelStartTime(),
									df));

			}

			if (orderRunning.getAddressDescription() != null) {
				address.setText("地址:" + orderRunning.getAddressDescription());
			}

			if (orderRunning.getOrderNote() != null) {
				note.setText("备注:" + orderRunning.getOrderNote());
			}

			if (orderRunning.getReceiverCustomerPhone() != null) {
				phone.setText("电话:" + orderRunning.getReceiverCustomerPhone());
				// The phone icon is drawn on the right only when a number exists. Otherwise every
				// compound drawable is cleared.
				phone.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.phone, 0);
			} else {
				phone.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}
			// The listener is attached to every row. It checks the number when clicked and does
			// nothing for a null or empty number.
			phone.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (orderRunning.getReceiverCustomerPhone() != null
							&& !orderRunning.getReceiverCustomerPhone()
									.equals("")) {
						ApplConst.callMobile(context,
								orderRunning.getReceiverCustomerPhone());
					}
				}
			});
			this.rowViews.put(Integer.valueOf(position), rowView);
		}

		return rowView;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return this.orderRunningList == null ? 0 : this.orderRunningList
				.size();
	}

	@Override
	public Object getItem(int position) {
		return this.orderRunningList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id.
		return position;
	}

}
