/*
 * Builds one list row per SearchOrderVO. getView inflates search_order_list_item only for a fresh
 * row, caches its six TextViews in a ViewHolder kept as the view's tag, and then fills them from
 * the order: its code, the receiver's name and phone, and three times passed through
 * DateUtil.parseFromWhenDate and then parseToYYYYMMDDHHMM.
 */
package com.evralix.b9p.android.distribution.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.distribution.vo.SearchOrderVO;
import com.evralix.mobile.android.core.util.DateUtil;

import java.util.List;

public class SearchOrderListAdapter extends BaseAdapter {
	/**
	 * The list is held by reference, so the caller's later edits to it are seen by getCount and
	 * getView. A null list makes getCount throw.
	 */
	List<SearchOrderVO> arrayList;
	Context context;

	public SearchOrderListAdapter(Context context, List<SearchOrderVO> arrayListItem) {
		this.arrayList = arrayListItem;
		this.context = context;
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
		// Only a fresh row pays for inflation and the six lookups. A recycled row gets them back
		// through getTag, which works only because setTag ran when the row was first built.
		if (convertView == null) {
			LayoutInflater li = LayoutInflater.from(this.context);
			convertView = li.inflate(R.layout.search_order_list_item, null);
			v.order_code = (TextView) convertView.findViewById(R.id.order_code);
			v.order_time = (TextView) convertView.findViewById(R.id.order_time);
			v.penerima = (TextView) convertView.findViewById(R.id.penerima);
			v.phone = (TextView) convertView.findViewById(R.id.phone);
			v.delivery_time = (TextView) convertView.findViewById(R.id.delivery_time);
			v.receive_time = (TextView) convertView.findViewById(R.id.receive_time);

			convertView.setTag(v);
		} else {
			v = (ViewHolder) convertView.getTag();
		}
		try {
			SearchOrderVO model = arrayList.get(position);
			v.order_code.setText(model.getOrderCode());
			// The created date has its own catch. A value DateUtil rejects blanks only order_time,
			// and binding goes on to the receiver and the other times.
			try {
				v.order_time.setText(DateUtil.parseToYYYYMMDDHHMM(DateUtil.parseFromWhenDate(model.getCreatedDate())));
			} catch (Exception e) {
				e.printStackTrace();
				v.order_time.setText("");
			}
			v.penerima.setText(model.getReceiverCustomerName());
			v.phone.setText(model.getReceiverCustomerPhone());
			// Null times are set to "" explicitly, because a recycled row would otherwise keep
			// showing the previous order's time.
			if (model.getOrderDelStartTime() != null) {
				v.delivery_time.setText(DateUtil.parseToYYYYMMDDHHMM(DateUtil.parseFromWhenDate(model.getOrderDelStartTime())));
			} else {
				v.delivery_time.setText("");
			}
			if (model.getOrderReceivedTime() != null) {
				v.receive_time.setText(DateUtil.parseToYYYYMMDDHHMM(DateUtil.parseFromWhenDate(model.getOrderReceivedTime())));
			} else {
				v.receive_time.setText("");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	private class ViewHolder {
		private TextView order_code;
		private TextView order_time;
		private TextView penerima;
		private TextView phone;
		private TextView delivery_time;
		private TextView receive_time;
	}
}
