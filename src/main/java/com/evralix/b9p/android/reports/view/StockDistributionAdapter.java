/*
 * Fills rows of a list with stock distribution records. All rows share one layout of eight text
 * cells, and what each cell shows depends on a report type string set through setType. getView
 * reuses a recycled row's cached cell references. It then writes each cell and sets the visibility
 * of cells seven and eight for the current type, so a row first built under another type is
 * corrected when it is reused.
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
import com.evralix.b9p.android.reports.vo.StockDistributionItem;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class StockDistributionAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<StockDistributionItem> items;
	/**
	 * Shared by every row. It gives a four-digit year, a two-digit month and a two-digit day
	 * joined by hyphens, and Locale.US keeps the digits the same whatever the device language.
	 */
	private SimpleDateFormat format;
	/**
	 * Defaults to "1" until setType is called. Only "1", "2" and "3" pick a layout in getView.
	 */
	private String type = "1";

	public StockDistributionAdapter(Context context, List<StockDistributionItem> items) {
		this.inflater = LayoutInflater.from(context);
		this.format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

		this.items = items;
	}

	/**
	 * Affects only rows bound after the call, so the caller must refresh the list (for example
	 * with notifyDataSetChanged) before visible rows change.
	 */
	public void setType(String type) {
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
		// A non-null convertView was built by the else branch below, so its tag holds a
		// ViewHolder.
		if (convertView != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.item_stock_distribution, null);

			viewHolder = new ViewHolder();
			viewHolder.txt1 = (TextView) convertView.findViewById(R.id.item_1);
			viewHolder.txt2 = (TextView) convertView.findViewById(R.id.item_2);
			viewHolder.txt3 = (TextView) convertView.findViewById(R.id.item_3);
			viewHolder.txt4 = (TextView) convertView.findViewById(R.id.item_4);
			viewHolder.txt5 = (TextView) convertView.findViewById(R.id.item_5);
			viewHolder.txt6 = (TextView) convertView.findViewById(R.id.item_6);
			viewHolder.txt7 = (TextView) convertView.findViewById(R.id.item_7);
			viewHolder.txt8 = (TextView) convertView.findViewById(R.id.item_8);
			viewHolder.sep7 = (TextView) convertView.findViewById(R.id.sep_7);
			viewHolder.sep8 = (TextView) convertView.findViewById(R.id.sep_8);

			convertView.setTag(viewHolder);
		}

		// The position must lie within items. The list is the caller's own reference, kept as
		// given by the constructor.
		StockDistributionItem item = items.get(position);

		viewHolder.txt1.setText(item.getStockCode());
		viewHolder.txt2.setText(item.getStatus());

		// Type "3" fills six cells: in-warehouse, variant, out quantity and created date go in
		// cells three to six. Cells seven and eight and their separators are hidden.
		if ("3".equals(type)) {
			viewHolder.txt3.setText(item.getInWarehouse());
			viewHolder.txt4.setText(item.getProductVariantName());
			viewHolder.txt5.setText(HelperUtils.isInteger(item.getOutQty()));
			viewHolder.txt6.setText(item.getCreatedDate() == null ? "" : format.format(item.getCreatedDate()));
			viewHolder.txt7.setVisibility(View.GONE);
			viewHolder.sep7.setVisibility(View.GONE);
			viewHolder.txt8.setVisibility(View.GONE);
			viewHolder.sep8.setVisibility(View.GONE);
		} else if ("1".equals(type)) {
			// Type "1" adds the in quantity in cell six and moves the created date to cell seven,
			// so cell seven and its separator are made visible again.
			viewHolder.txt3.setText(item.getInWarehouse());
			viewHolder.txt4.setText(item.getProductVariantName());
			viewHolder.txt5.setText(HelperUtils.isInteger(item.getOutQty()));
			viewHolder.txt6.setText(HelperUtils.isInteger(item.getInQty()));
			viewHolder.txt7.setText(item.getCreatedDate() == null ? "" : format.format(item.getCreatedDate()));

			viewHolder.txt7.setVisibility(View.VISIBLE);
			viewHolder.sep7.setVisibility(View.VISIBLE);
			viewHolder.txt8.setVisibility(View.GONE);
			viewHolder.sep8.setVisibility(View.GONE);
		} else if ("2".equals(type)) {
			// Type "2" starts with both dates, each left blank when null, and uses all eight
			// cells.
			viewHolder.txt3.setText(item.getCreatedDate() == null ? "" : format.format(item.getCreatedDate()));
			viewHolder.txt4.setText(item.getReceivedDate() == null ? "" : format.format(item.getReceivedDate()));
			viewHolder.txt5.setText(item.getOutWarehouse());
			viewHolder.txt6.setText(item.getProductVariantName());
			viewHolder.txt7.setText(HelperUtils.isInteger(item.getOutQty()));
			viewHolder.txt8.setText(HelperUtils.isInteger(item.getInQty()));

			viewHolder.txt7.setVisibility(View.VISIBLE);
			viewHolder.txt8.setVisibility(View.VISIBLE);
			viewHolder.sep7.setVisibility(View.VISIBLE);
			viewHolder.sep8.setVisibility(View.VISIBLE);
		}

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

		TextView sep7;
		TextView sep8;
	}
}
