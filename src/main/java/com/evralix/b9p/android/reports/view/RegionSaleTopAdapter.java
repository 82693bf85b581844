/*
 * Draws a horizontal bar for each SumRegionSaleTop item: a department name, the chosen value as
 * text, and a TextView whose width is set in proportion to that value over the largest value in
 * the list. The type field picks the value: sale amount for 0 and 2, receivable amount for any
 * other value. retriveMax uses the same rule, so each bar and the maximum compare like with like.
 * The width to share comes from the measured width of item_lay, which a new row gets by being
 * measured against the list's width when it is inflated.
 */
package com.evralix.b9p.android.reports.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.reports.util.ValueHelper;
import com.evralix.b9p.android.reports.vo.SumRegionSaleTop;

import java.util.List;

public class RegionSaleTopAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private List<SumRegionSaleTop> items;

	private Context context;

	/**
	 * Selects the compared amount in both retriveMax and getView. Changing it changes every bar's
	 * length and the number shown.
	 */
	private int type;

	public RegionSaleTopAdapter(Context context, List<SumRegionSaleTop> items) {
		inflater = LayoutInflater.from(context);
		this.items = items;
		this.context = context;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Scans every item on each call and starts from 0, so the maximum is never below 0.
	 */
	private double retriveMax() {
		double max = 0;
		for (SumRegionSaleTop item : items) {
			if (type == 0 || type == 2) {
				if (item.getSaleAmount() > max)
					max = item.getSaleAmount();
			} else {
				if (item.getReceivableAmount() > max)
					max = item.getReceivableAmount();
			}
		}
		return max;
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
			convertView = inflater.inflate(R.layout.item_top_department, null);
			// A fresh row is measured against the list's width, so its bar has a width to share.
			convertView.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			viewHolder = new ViewHolder();
			viewHolder.txt1 = (TextView) convertView.findViewById(R.id.item_1);
			viewHolder.txt2 = (TextView) convertView.findViewById(R.id.item_2);
			viewHolder.txt3 = (TextView) convertView.findViewById(R.id.item_3);
			viewHolder.lay = (RelativeLayout) convertView.findViewById(R.id.item_lay);
			convertView.setTag(viewHolder);
		}

		SumRegionSaleTop item = items.get(position);

		double max = retriveMax();

		double after;

		if (type == 0 || type == 2) {
			after = item.getSaleAmount();
		} else {
			after = item.getReceivableAmount();
		}

		// The full width available to a bar, read from this row's last measure pass.
		int maxWidth = viewHolder.lay.getMeasuredWidth();

		viewHolder.txt1.setText(item.getDepartmentName());
		viewHolder.txt3.setText(ValueHelper.formatToString(after));

		// With a maxWidth of 600 px, a value of 150 and a list maximum of 400, the bar gets
		// round(600 × 150 / 400) = 225 px, and the largest item fills all 600.
		viewHolder.txt2.setWidth((int) Math.round(maxWidth * after / max));

		// The last item's bar is drawn in chart_color1 and every other bar in chart_color2.
		if (position == items.size() - 1) {
			viewHolder.txt2.setBackgroundColor(context.getResources().getColor(R.color.chart_color1));
		} else {
			viewHolder.txt2.setBackgroundColor(context.getResources().getColor(R.color.chart_color2));
		}

		return convertView;
	}

	class ViewHolder {
		TextView txt1;
		TextView txt2;
		TextView txt3;
		RelativeLayout lay;
	}
}
