/*
 * Lists OrderStatusVo entries with one text row each, showing the entry's item name in the
 * distribution_category_item layout. The list given to the constructor is kept as the same object,
 * so getCount and getView read whatever it holds when they are called.
 */
package com.evralix.b9p.android.distribution.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.distribution.vo.OrderStatusVo;

import java.util.List;

public class OrderStatusAdapter extends BaseAdapter{
	List<OrderStatusVo> arrayList;
	Context context;

	public OrderStatusAdapter(Context context, List<OrderStatusVo> list) {
		arrayList = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the OrderStatusVo itself, while getItemId returns only the position.
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ViewHolder v = null;
		if (row == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			row = inflater.inflate(R.layout.distribution_category_item, null);
			v = new ViewHolder();

			v.statesName = (TextView) row.findViewById(R.id.category_name);

			row.setTag(v);
		} else {
			v = (ViewHolder) row.getTag();
		}
		OrderStatusVo model = arrayList.get(position);
		v.statesName.setText(model.getItemName());
		// Text size and padding are set again on every bind, overriding the category_name layout.
		// setTextSize(float) takes scaled pixels, so 14 here means 14sp.
		v.statesName.setTextSize(14);
		v.statesName.setPadding(0, 0, 0, 0);
		return row;
	}


	private class ViewHolder {
		private TextView statesName;

	}
}
