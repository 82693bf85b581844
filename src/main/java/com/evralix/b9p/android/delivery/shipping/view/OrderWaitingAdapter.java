/*
 * Builds one row view per waiting shipping order for a list widget. Each row is filled from an
 * OrderShippingVO with labelled text fields, and its phone field is wired to place a call. Each
 * position's row is inflated and bound once, then kept in rowViews, so later getView calls for
 * that position return the stored view without reading the list again. A row therefore keeps the
 * data its item had when the row was first built. getCount reports zero for a null list, so the
 * widget asks for no rows in that case.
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
public class OrderWaitingAdapter extends BaseAdapter
{
	private List<OrderShippingVO> orderWaitingList;
	/**
	 * Cache of built rows keyed by list position. Entries are only added, never replaced or
	 * removed.
	 */
	private Map<Integer,View> rowViews = new HashMap<Integer,View>();  
	private Context context = null;
	public OrderWaitingAdapter(List<OrderShippingVO> objects, Context context) {
		this.orderWaitingList = objects;
		this.context = context;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are looked up by position and convertView is ignored, so the widget's own view
		// recycling plays no part here.
		View rowView = this.rowViews.get(Integer.valueOf(position));
		// Only the time of day is formatted. For example, a submit time of 14:05:09 on any date is
		// shown as "14:05:09", so orders from different days can show the same text.
		SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss", Locale.US);
		// Create new row view?
		if (rowView == null) {
			// Have the LayoutInflator inflate the row with our XML layout.
			rowView = LayoutInflater.from(context).inflate(R.layout.shipping_listview_waiting, null);
			TextView orderCode = (TextView) rowView.findViewById(R.id.txtOrderCode);
			TextView receiverCustomerName = (TextView) rowView.findViewById(R.id.TxtReceiverCustomerName);
			TextView submitTime = (TextView) rowView.findViewById(R.id.dtOrderSubmitTime);
			TextView address = (TextView) rowView.findViewById(R.id.txtAddress);
			TextView note = (TextView) rowView.findViewById(R.id.txtOrderNote);
			TextView phone = (TextView) rowView.findViewById(R.id.txtPhoneNum);
			
			// Declared final so the click listener below can read it after getView returns.
			final OrderShippingVO orderWaiting = this.orderWaitingList.get(position);
			// orderCode
			orderCode.setText(orderWaiting.getOrderCode() == null ? "编号:" : "编号:"+orderWaiting.getOrderCode());
			// receiverCustomerName
			receiverCustomerName.setText(orderWaiting.getReceiverCustomerName() == null ? "接收人:":"接收人:"+orderWaiting.getReceiverCustomerName());
			//submitTime
			if(orderWaiting.getOrderSubmitTime()!=null){
				submitTime.setText("下单时间:"+DateUtil.parseDateToString(orderWaiting.getOrderSubmitTime(), df));
			}
			//address
			if(orderWaiting.getAddressDescription()!=null){
				address.setText("地址:"+orderWaiting.getAddressDescription());
			}
			//note
			if(orderWaiting.getOrderNote()!=null){
				note.setText("备注:"+orderWaiting.getOrderNote());
			}
			//phone
			if(orderWaiting.getReceiverCustomerPhone()!=null){
				phone.setText("电话:" + orderWaiting.getReceiverCustomerPhone());
				// The drawable appears at the right end of the text only when a phone value
				// exists. Otherwise all compound drawables are cleared.
				phone.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.phone,0);
			}else{
				phone.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
			}
			// The listener is attached even when there is no phone. The check inside stops the
			// call from being placed for a null or empty number.
			phone.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if(orderWaiting.getReceiverCustomerPhone()!=null && !orderWaiting.getReceiverCustomerPhone().equals(""))
						ApplConst.callMobile(context,orderWaiting.getReceiverCustomerPhone());
				}
			});
			
			// Save row view for future reuse.
			rowViews.put(position, rowView);
		}
		// Returns either the cached row or the one just built and stored.
		return rowView;
	}

	public int getCount() {
		// A null list counts as zero rows rather than raising an error.
		return this.orderWaitingList == null ? 0 : this.orderWaitingList.size();
	}

	public Object getItem(int position) {
		return this.orderWaitingList.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so ids follow the order of the list rather than any
		// field of the order.
		return position;
	}
}
