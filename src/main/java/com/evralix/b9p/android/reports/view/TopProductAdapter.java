/*
 * Fills rows of a list with top product records, one per row, in a six-cell layout: rank, variant
 * name, quantity, paid amount, gross profit and category. Rows are recycled through a ViewHolder
 * kept in each row's tag, and every cell is rewritten on each binding.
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
import com.evralix.b9p.android.reports.util.ValueHelper;
import com.evralix.b9p.android.reports.vo.TopProductItem;

import java.util.List;

public class TopProductAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<TopProductItem> items;

	public TopProductAdapter(Context context, List<TopProductItem> items) {
		this.inflater = LayoutInflater.from(context);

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
		// The position is used as the id, so ids are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.item_top_product, null);

			viewHolder = new ViewHolder();
			viewHolder.txt1 = (TextView) convertView.findViewById(R.id.item_1);
			viewHolder.txt2 = (TextView) convertView.findViewById(R.id.item_2);
			viewHolder.txt3 = (TextView) convertView.findViewById(R.id.item_3);
			viewHolder.txt4 = (TextView) convertView.findViewById(R.id.item_4);
			viewHolder.txt5 = (TextView) convertView.findViewById(R.id.item_5);
			viewHolder.txt6 = (TextView) convertView.findViewById(R.id.item_6);

			convertView.setTag(viewHolder);
		}

		TopProductItem item = items.get(position);

		// Concatenating with "" converts the rank to its string form, so a rank of 3 shows as "3".
		viewHolder.txt1.setText(item.getSortRank() + "");
		viewHolder.txt2.setText(item.getVariantName());
		// The quantity goes through HelperUtils.isInteger, while the paid amount and gross profit
		// go through ValueHelper.formatToString.
		viewHolder.txt3.setText(HelperUtils.isInteger(item.getQTY()));
		viewHolder.txt4.setText(ValueHelper.formatToString(item.getAmountPaid()));
		viewHolder.txt5.setText(ValueHelper.formatToString(item.getGrossProfit()));
		// The category is converted to text the same way as the rank.
		viewHolder.txt6.setText(item.getProductCategory() + "");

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
