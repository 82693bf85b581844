/*
 * Feeds a list widget with one row per OrderShippingVO, showing its OrderCode,
 * ReceiverCustomerName, submit date and the OrderSubmitTime, OrderDelStartTime and
 * OrderReceivedTime clock times. getCount and getItem read the list given to the constructor.
 * getView builds each row once, fills it from the item at that position and keeps it in rowViews.
 * Because cached rows are returned unchanged, notifyDataSetChanged must run after the list's
 * contents change.
 */
package com.evralix.b9p.android.delivery.order.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.delivery.shipping.vo.OrderShippingVO;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class OrderListAdapter extends BaseAdapter {

	private List<OrderShippingVO> orderList;
	/**
	 * Built rows are keyed by position until the list changes; notifyDataSetChanged drops them so
	 * a new search shows its own orders.
	 */
	private Map<Integer, View> rowViews = new HashMap<Integer, View>();
	private Context context = null;

	public OrderListAdapter(List<OrderShippingVO> objects, Context context) {
		// Only the reference is stored, so changes the caller makes to this list show up here once
		// notifyDataSetChanged runs.
		this.orderList = objects;
		this.context = context;
	}

	@Override
	public void notifyDataSetChanged() {
		rowViews.clear();
		super.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows come from rowViews, not convertView, so each position keeps its own View and is
		// inflated and filled only on its first request after the last notifyDataSetChanged.
		View rowView = rowViews.get(position);
		if (rowView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			// Inflated with a null parent, so the parent's layout params are not applied to the
			// row root.
			rowView = inflater.inflate(R.layout.order_list_items, null);

			TextView orderCode = (TextView) rowView.findViewById(R.id.txtOrderCode);
			TextView submitDate = (TextView) rowView.findViewById(R.id.txtSubmitDate);
			TextView receiverName = (TextView) rowView.findViewById(R.id.txtReceiverName);
			TextView submitTime = (TextView) rowView.findViewById(R.id.txtSubmitTime);
			TextView sendTime = (TextView) rowView.findViewById(R.id.txtSendTime);
			TextView receiveTime = (TextView) rowView.findViewById(R.id.txtReceiveTime);
			OrderShippingVO orderItem = orderList.get(position);
			orderCode.setText("编号:"+orderItem.OrderCode);
			// Both formatters use the device's default time zone. A null OrderSubmitTime leaves
			// the date and submit-time views with whatever text the layout gives them.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
            if (orderItem.OrderSubmitTime != null) {
                submitDate.setText(sdf.format(orderItem.OrderSubmitTime));
            }
            receiverName.setText("接收人:"+orderItem.ReceiverCustomerName);
            // HH:mm is a 24-hour clock, so a time of 2:05 in the afternoon shows as 14:05.
            SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm", Locale.US);
            if (orderItem.OrderSubmitTime != null) {
                submitTime.setText("下单时间:"+sdf1.format(orderItem.OrderSubmitTime));
            }
            // A null time is skipped, so that TextView gets no label rather than a label with no
            // time.
            if (orderItem.OrderDelStartTime != null) {
                sendTime.setText("派送时间:"+sdf1.format(orderItem.OrderDelStartTime));
            }
            if (orderItem.OrderReceivedTime != null) {
                receiveTime.setText("接收时间:"+sdf1.format(orderItem.OrderReceivedTime));
            }
			this.rowViews.put(position, rowView);
		}
		return rowView;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are shown.
		if (orderList == null) {
			return 0;
		} else {
			return orderList.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return orderList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so an id refers to a different order once the list
		// changes.
		return position;
	}
}
