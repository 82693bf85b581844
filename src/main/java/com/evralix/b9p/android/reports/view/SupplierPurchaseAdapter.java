/*
 * Backs a two-level expandable list of supplier purchase data. Each group row shows a supplier
 * with totals and expands into item rows taken from the group's children. Groups and children
 * share one six-cell row layout and the same ViewHolder type. Group rows round quantities to the
 * precision taken from BestApplication's current user before formatting, while child rows format
 * the stored quantities unchanged. Money values go through ValueHelper.formatToString.
 */
package com.evralix.b9p.android.reports.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.Arith;
import com.evralix.b9p.android.common.HelperUtils;
import com.evralix.b9p.android.common.application.BestApplication;
import com.evralix.b9p.android.reports.util.ValueHelper;
import com.evralix.b9p.android.reports.vo.SupplierPurchaseGroup;
import com.evralix.b9p.android.reports.vo.SupplierPurchaseItem;

import java.util.List;

public class SupplierPurchaseAdapter extends BaseExpandableListAdapter {
	private List<SupplierPurchaseGroup> mData;
	private Context mContext;
	private LayoutInflater mInflater;

	public SupplierPurchaseAdapter(Context ctx, List<SupplierPurchaseGroup> details) {
		mContext = ctx;
		mData = details;

		// Gets the inflater from the context's system service, which is equivalent to
		// LayoutInflater.from.
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getGroupCount() {
		return mData.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each group's getChilds list must be non-null, and its size is the child count.
		return mData.get(groupPosition).getChilds().size();
	}

	@Override
	public SupplierPurchaseGroup getGroup(int groupPosition) {
		return mData.get(groupPosition);
	}

	@Override
	public SupplierPurchaseItem getChild(int groupPosition, int childPosition) {
		return mData.get(groupPosition).getChilds().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups, which matches hasStableIds returning false.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = mInflater.inflate(R.layout.item_supplier_purchase, null);

			holder = new ViewHolder();
			holder.item1 = (TextView) convertView.findViewById(R.id.item_1);
			holder.item2 = (TextView) convertView.findViewById(R.id.item_2);
			holder.item3 = (TextView) convertView.findViewById(R.id.item_3);
			holder.item4 = (TextView) convertView.findViewById(R.id.item_4);
			holder.item5 = (TextView) convertView.findViewById(R.id.item_5);
			holder.item6 = (TextView) convertView.findViewById(R.id.item_6);

			convertView.setTag(holder);
		}

		// getGroup reads the same list the counts come from, so groupPosition must be below
		// getGroupCount.
		SupplierPurchaseGroup group = getGroup(groupPosition);
		holder.item1.setText(group.getSupplierName());
		holder.item2.setText(group.getVariantName());
		// Quantities are rounded with Arith.round to the current user's quantity precision before
		// display, so the number of decimals shown follows that setting.
		holder.item3.setText(HelperUtils.isInteger(Arith.round(group.getInQty(),
				BestApplication.getInstance().getUser_2().getQtyPrecision())));
		holder.item4.setText(ValueHelper.formatToString(group.getInPaidAmount()));
		holder.item5.setText(HelperUtils.isInteger(Arith.round(group.getOutQty(),
				BestApplication.getInstance().getUser_2().getQtyPrecision())));
		holder.item6.setText(ValueHelper.formatToString(group.getOutPaidAmount()));

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		ViewHolder holder;
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = mInflater.inflate(R.layout.item_supplier_purchase, null);

			holder = new ViewHolder();
			holder.item1 = (TextView) convertView.findViewById(R.id.item_1);
			holder.item2 = (TextView) convertView.findViewById(R.id.item_2);
			holder.item3 = (TextView) convertView.findViewById(R.id.item_3);
			holder.item4 = (TextView) convertView.findViewById(R.id.item_4);
			holder.item5 = (TextView) convertView.findViewById(R.id.item_5);
			holder.item6 = (TextView) convertView.findViewById(R.id.item_6);

			convertView.setTag(holder);
		}

		SupplierPurchaseItem item = getChild(groupPosition, childPosition);
		// Child rows leave the supplier cell empty. It is set explicitly so a reused view never
		// keeps text from an earlier binding.
		holder.item1.setText("");
		holder.item2.setText(item.getVariantName());
		// Unlike on the group row, child quantities are not rounded before display.
		holder.item3.setText(HelperUtils.isInteger(item.getInQty()));
		holder.item4.setText(ValueHelper.formatToString(item.getInPaidAmount()));
		holder.item5.setText(HelperUtils.isInteger(item.getOutQty()));
		holder.item6.setText(ValueHelper.formatToString(item.getOutPaidAmount()));

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning true lets item rows receive clicks.
		return true;
	}

	/**
	 * Holds the six cell references for both group and child rows, stored as the row's tag.
	 */
	private class ViewHolder {
		TextView item1;
		TextView item2;
		TextView item3;
		TextView item4;
		TextView item5;
		TextView item6;
	}
}
