/*
 * Fills rows of a list with sales summary records, one record per row, each shown in a fixed
 * eight-cell layout that is the same for every row. Money values go through
 * ValueHelper.formatToString and counts through HelperUtils.isInteger. A recycled row keeps its
 * cached cell references in its tag, so cell lookups happen only when a row is first inflated.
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
import com.evralix.b9p.android.reports.vo.SumIntegratedSaleItem;

import java.util.List;

public class SumIntegratedSaleAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<SumIntegratedSaleItem> items;

	public SumIntegratedSaleAdapter(Context context, List<SumIntegratedSaleItem> items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.context = context;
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
		// The position doubles as the id, so ids move when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Reused rows carry the ViewHolder set at the end of the else branch, which skips the
		// findViewById calls.
		if (convertView != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.item_sumintegrated_sale, null);

			viewHolder = new ViewHolder();
			viewHolder.txt1 = (TextView) convertView.findViewById(R.id.item_1);
			viewHolder.txt2 = (TextView) convertView.findViewById(R.id.item_2);
			viewHolder.txt3 = (TextView) convertView.findViewById(R.id.item_3);
			viewHolder.txt4 = (TextView) convertView.findViewById(R.id.item_4);
			viewHolder.txt5 = (TextView) convertView.findViewById(R.id.item_5);
			viewHolder.txt6 = (TextView) convertView.findViewById(R.id.item_6);
			viewHolder.txt7 = (TextView) convertView.findViewById(R.id.item_7);
			viewHolder.txt8 = (TextView) convertView.findViewById(R.id.item_8);

			convertView.setTag(viewHolder);
		}

		SumIntegratedSaleItem item = items.get(position);

		// Every cell is overwritten on each call, so a reused row never shows a previous record's
		// values.
		viewHolder.txt1.setText(item.getSaleChannelName());
		viewHolder.txt2.setText(ValueHelper.formatToString(item.getSaleAmount()));
		viewHolder.txt3.setText(ValueHelper.formatToString(item.getPaymentAmount()));
		viewHolder.txt4.setText(ValueHelper.formatToString(item.getReceivableAmount()));
		viewHolder.txt5.setText(ValueHelper.formatToString(item.getAvgAmount()));
		// Cells six and eight hold counts. Cells two to five and seven hold amounts.
		viewHolder.txt6.setText(HelperUtils.isInteger(item.getAvgQty()));
		viewHolder.txt7.setText(ValueHelper.formatToString(item.getRefillAmount()));
		viewHolder.txt8.setText(HelperUtils.isInteger(item.getMemberCardQty()));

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
	}

}
