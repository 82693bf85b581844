/*
 * Shows SumCityVO totals as three-cell rows: city name, then the day and month values through
 * ValueHelper.formatToString. The row at selectedPosition gets default_color and every other row
 * white. Unlike ProductSaleAdapter, the highlight starts on the first row and moves only through
 * setSelectedPosition, taking effect as rows are next bound.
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
import com.evralix.b9p.android.reports.vo.SumCityVO;

import java.util.List;

public class RegionSaleAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private List<SumCityVO> items;
	
	/**
	 * Starts at 0, so the first row is highlighted by default. A value outside 0 to count-1
	 * highlights no row.
	 */
	private int selectedPosition = 0;
	
	public RegionSaleAdapter(Context context, List<SumCityVO> items) {
		inflater = LayoutInflater.from(context);
		this.items = items;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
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
			convertView = inflater.inflate(R.layout.item_region_sale, null);
			viewHolder = new ViewHolder();
			viewHolder.txt1 = (TextView) convertView.findViewById(R.id.item_1);
			viewHolder.txt2 = (TextView) convertView.findViewById(R.id.item_2);
			viewHolder.txt3 = (TextView) convertView.findViewById(R.id.item_3);
			convertView.setTag(viewHolder);
		}
		
		SumCityVO item = items.get(position);
		
		viewHolder.txt1.setText(item.getCityName());
		viewHolder.txt2.setText(ValueHelper.formatToString(item.getDay()));
		viewHolder.txt3.setText(ValueHelper.formatToString(item.getMonth()));
		// The background is set in both branches because a recycled row may still carry the
		// highlight from another position.
		if (selectedPosition == position) {
			convertView.setBackgroundResource(R.color.default_color);
		} else {
			convertView.setBackgroundResource(R.color.white);
		}
		return convertView;
	}

	class ViewHolder {
		TextView txt1;
		TextView txt2;
		TextView txt3;
	}

}
