/*
 * Shows ProductSaleVO items as three-cell rows (name, amount prefixed with the ￥ sign, and
 * quantity through HelperUtils.isInteger) and highlights the row at selectedPosition with
 * default_color, giving every other row white. The constructor selects the last item by default,
 * and setSelectedPosition moves the highlight as rows are next bound. Rows are recycled through a
 * ViewHolder held in the view's tag.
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
import com.evralix.b9p.android.reports.vo.ProductSaleVO;

import java.util.List;

public class ProductSaleAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private List<ProductSaleVO> items;

	/**
	 * Index of the highlighted row. It stays 0 when the list passed in is null, and becomes -1 for
	 * an empty list, which matches no row.
	 */
	private int selectedPosition = 0;

	public ProductSaleAdapter(Context context, List<ProductSaleVO> items) {
		inflater = LayoutInflater.from(context);
		this.items = items;
		if (items != null) {
			this.selectedPosition = items.size() - 1;
		}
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
			convertView = inflater.inflate(R.layout.item_report1, null);
			viewHolder = new ViewHolder();
			viewHolder.txt1 = (TextView) convertView.findViewById(R.id.item_1);
			viewHolder.txt2 = (TextView) convertView.findViewById(R.id.item_2);
			viewHolder.txt3 = (TextView) convertView.findViewById(R.id.item_3);
			convertView.setTag(viewHolder);
		}

		ProductSaleVO item = items.get(position);

		viewHolder.txt1.setText(item.getName());
		viewHolder.txt2.setText("￥" + ValueHelper.formatToString(item.getAmount()));
		viewHolder.txt3.setText(HelperUtils.isInteger(item.getQty()));

		// Both branches set a background because a recycled row may still show the highlight from
		// another position.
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
