/*
 * Lists PurchaseOrderItem objects as six-cell rows: order code, status name, order date, product
 * variant name and two quantities passed through HelperUtils.isInteger. The date is printed with
 * one SimpleDateFormat, built in the constructor and reused for every row. Rows are recycled
 * through a ViewHolder held in the view's tag, so cell lookups happen only when a row is inflated.
 */
package com.evralix.b9p.android.reports.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.HelperUtils;
import com.evralix.b9p.android.reports.vo.PurchaseOrderItem;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class PurchaseOrderAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	/**
	 * Pattern yyyy-MM-dd with Locale.US, so the digits and separators do not change with the
	 * device locale.
	 */
	private SimpleDateFormat format;
	
	private List<PurchaseOrderItem> items;

	public PurchaseOrderAdapter(Context context, List<PurchaseOrderItem> items) {
		inflater = LayoutInflater.from(context);
		format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		this.items = items;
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
		if (convertView != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.item_purchase_order, null);
			viewHolder = new ViewHolder();
			viewHolder.txt1 = (TextView) convertView.findViewById(R.id.item_1);
			viewHolder.txt2 = (TextView) convertView.findViewById(R.id.item_2);
			viewHolder.txt3 = (TextView) convertView.findViewById(R.id.item_3);
			viewHolder.txt4 = (TextView) convertView.findViewById(R.id.item_4);
			viewHolder.txt5 = (TextView) convertView.findViewById(R.id.item_5);
			viewHolder.txt6 = (TextView) convertView.findViewById(R.id.item_6);
			convertView.setTag(viewHolder);
		}
		
		PurchaseOrderItem item = items.get(position);
		
		// Appending "" turns the code into a String. Without it, an int value would select
		// setText(int), which reads its argument as a string resource id.
		viewHolder.txt1.setText(item.getPurchaseOrderCode() + "");
		viewHolder.txt2.setText(item.getStatusName());
		// SimpleDateFormat.format needs a non-null date, so each item must carry a purchase order
		// date.
		viewHolder.txt3.setText(format.format(item.getPurchaseOrderDate()));
		viewHolder.txt4.setText(item.getProductVariantName());
		viewHolder.txt5.setText(HelperUtils.isInteger(item.getInQty()));
		viewHolder.txt6.setText(HelperUtils.isInteger(item.getOrderQty()));
		
		return convertView;
	}

	class ViewHolder {
		TextView txt1;
		TextView txt2;
		TextView txt3;
		TextView txt4;
		TextView txt5;
		TextView txt6;
	}
}
