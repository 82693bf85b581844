/*
 * Builds the rows of the received and cancelled tab. Each row shows order code, receiver, submit
 * and dispatch times, address, note and phone. A row is built the first time its position is asked
 * for and is cached after that. Orders whose status key is "DeilverCanceledNotInStock" get a red
 * order code and a visible cancel time, and their receive time is hidden. All other orders show
 * the receive time instead.
 */
package com.evralix.b9p.android.delivery.shipping.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.delivery.shipping.vo.OrderShippingVO;
import com.evralix.mobile.android.core.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class OrderReceiveAdapter extends BaseAdapter {

	/**
	 * The caller's list is kept itself, not copied. A row shows its item as it was when that
	 * position was first drawn.
	 */
	private List<OrderShippingVO> orderReciveList;
	private Map<Integer, View> rowViews = new HashMap<Integer, View>();
	private Context context = null;

	public OrderReceiveAdapter(List<OrderShippingVO> objects, Context context) {
		this.orderReciveList = objects;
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
					R.layout.shipping_listview_receive, null);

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
			TextView reciveTime = (TextView) rowView
					.findViewById(R.id.txtReciveTime);
			TextView cancelTime = (TextView)rowView.findViewById(R.id.txtCancelTime);
			OrderShippingVO orderReceive = this.orderReciveList
					.get(position);

			// A null code leaves just the label "编号:" rather than "编号:null". The receiver name is
			// handled the same way.
			orderCode
					.setText(orderReceive.getOrderCode() == null ? "编号:" : "编号:"
							+ orderReceive.getOrderCode());
			receiverCustomerName
					.setText(orderReceive.getReceiverCustomerName() == null ? "接收人:"
							: "接收人:" + orderReceive.getReceiverCustomerName());
			// When a time or text field is null, its view keeps whatever text the layout gives it.
			if (orderReceive.OrderSubmitTime != null) {
				createDate
						.setText("下单时间:"
								+ DateUtil.parseDateToString(
										orderReceive.getOrderSubmitTime(), df));
			}
			if (orderReceive.getOrderDelStartTime() != null) {
				orderDelStartTime.setText("派单时间:"
							+ DateUtil.parseDateToString(orderReceive.getOrderDelStartTime(),
									df));

			}

			// Exact, case-sensitive string comparison on the status key, which is dereferenced
			// here.
			if (orderReceive.getOrderDelStatusKey().equals(
					"DeilverCanceledNotInStock")) {
				orderCode.setTextColor(Color.RED);
				cancelTime.setVisibility(View.VISIBLE);
				if (orderReceive.getCancelledTime() != null) {
					cancelTime.setText("撤销时间:"
							+ DateUtil.parseDateToString(
									orderReceive.getCancelledTime(),
									df));
				}
				// The receive time is hidden only for cancelled orders. The else branch does not
				// change visibility, so the layout's default applies there.
				reciveTime.setVisibility(View.GONE);
			} else {
				if (orderReceive.getOrderReceivedTime() != null) {
					reciveTime.setText("签收时间:"
							+ DateUtil.parseDateToString(
									orderReceive.getOrderReceivedTime(), df));
				}
			}

			if (orderReceive.getAddressDescription() != null) {
				address.setText("地址:" + orderReceive.getAddressDescription());
			}

			if (orderReceive.getOrderNote() != null) {
				note.setText("备注:" + orderReceive.getOrderNote());
			}

			if (orderReceive.getReceiverCustomerPhone() != null) {
				phone.setText("电话:" + orderReceive.getReceiverCustomerPhone());
			}
			this.rowViews.put(Integer.valueOf(position), rowView);
		}

		return rowView;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return this.orderReciveList == null ? 0 : this.orderReciveList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.orderReciveList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id.
		return position;
	}

}
