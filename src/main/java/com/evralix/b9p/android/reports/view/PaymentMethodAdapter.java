/*
 * Feeds a list of PaymentMethodItem objects to an Android list, one inflated row per item with
 * nine text cells: a city name, two department cells and six amounts passed through
 * ValueHelper.formatToString. Rows are recycled through a ViewHolder kept in the view's tag, so
 * the cell lookups run only when a new row is inflated. The type field, set through setType,
 * decides whether the two department cells show. setType does not redraw rows already on screen;
 * they pick up the new value the next time getView binds them.
 */
package com.evralix.b9p.android.reports.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.reports.util.ValueHelper;
import com.evralix.b9p.android.reports.vo.PaymentMethodItem;

import java.util.List;

public class PaymentMethodAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private List<PaymentMethodItem> items;

	/**
	 * 0 shows the department name and sign cells; any other value hides them with GONE, so the row
	 * collapses to the remaining columns.
	 */
	private int type;

	public PaymentMethodAdapter(Context context, List<PaymentMethodItem> items) {
		inflater = LayoutInflater.from(context);
		this.type = 0;
		// The caller's list itself is kept, not a copy, so changes to it appear once the list
		// rebinds its rows.
		this.items = items;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A recycled row already carries the ViewHolder set in its tag below, so findViewById runs
		// only once per inflated row.
		if (convertView != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.item_payment_method, null);
			viewHolder = new ViewHolder();
			viewHolder.txt1 = (TextView) convertView.findViewById(R.id.item_1);
			viewHolder.txt2 = (TextView) convertView.findViewById(R.id.item_2);
			viewHolder.txt3 = (TextView) convertView.findViewById(R.id.item_3);
			viewHolder.txt4 = (TextView) convertView.findViewById(R.id.item_4);
			viewHolder.txt5 = (TextView) convertView.findViewById(R.id.item_5);
			viewHolder.txt6 = (TextView) convertView.findViewById(R.id.item_6);
			viewHolder.txt7 = (TextView) convertView.findViewById(R.id.item_7);
			viewHolder.txt8 = (TextView) convertView.findViewById(R.id.item_8);
			viewHolder.txt9 = (TextView) convertView.findViewById(R.id.item_9);
			convertView.setTag(viewHolder);
		}

		PaymentMethodItem item = items.get(position);

		// Visibility is set on every bind, in both branches, because a recycled row may still
		// carry the setting from the item it showed before.
		if (type == 0) {
			viewHolder.txt2.setVisibility(View.VISIBLE);
			viewHolder.txt3.setVisibility(View.VISIBLE);
		} else {
			viewHolder.txt2.setVisibility(View.GONE);
			viewHolder.txt3.setVisibility(View.GONE);
		}

		viewHolder.txt1.setText(item.getCityName());
		viewHolder.txt2.setText(item.getDepartmentName());
		viewHolder.txt3.setText(item.getDepartmentSign());
		viewHolder.txt4.setText(ValueHelper.formatToString(item.getPayByCashAmount()));
		viewHolder.txt5.setText(ValueHelper.formatToString(item.getPayByBankCardAmount()));
		viewHolder.txt6.setText(ValueHelper.formatToString(item.getPayByRefillCardAmount()));
		viewHolder.txt7.setText(ValueHelper.formatToString(item.getPayByVoucherAmount()));
		viewHolder.txt8.setText(ValueHelper.formatToString(item.getPayByOnlineAmount()));
		viewHolder.txt9.setText(ValueHelper.formatToString(item.getCostAmount()));

		return convertView;
	}

	class ViewHolder {
		TextView txt1;
		TextView txt2;
		TextView txt3;
		TextView txt4;
		TextView txt5;
		TextView txt6;
		TextView txt7;
		TextView txt8;
		TextView txt9;
	}
}
