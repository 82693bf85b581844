/*
 * Feeds a two-level expandable list: each top-level ProductSaleByCategoryItemDetail is a group
 * row, and the entries of its getChilds() list are the child rows beneath it. Both row kinds
 * inflate the same item_sale_detail layout and fill the same ViewHolder fields. Group rows show
 * the root category, format the product count and round the quantity to the current user's
 * quantity precision. Child rows leave the root category blank and print count and quantity
 * without those steps. In both kinds the four ratio fields are multiplied by 100 and followed by a
 * percent sign.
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
import com.evralix.b9p.android.reports.vo.ProductSaleByCategoryItemDetail;

import java.util.List;

public class ProductSaleDetailAdapter extends BaseExpandableListAdapter {

	private Context mContext;
	
	private LayoutInflater mInflater;
	
	/**
	 * Group entries. Each one's getChilds() list must be non-null, since getChildrenCount and
	 * getChild call into it directly.
	 */
	private List<ProductSaleByCategoryItemDetail> mData;
	
	public ProductSaleDetailAdapter(Context ctx, List<ProductSaleByCategoryItemDetail> details) {
		this.mContext = ctx;
		this.mData = details;
		this.mInflater = (LayoutInflater) mContext.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getGroupCount() {
		return mData.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return mData.get(groupPosition).getChilds().size();
	}

	@Override
	public ProductSaleByCategoryItemDetail getGroup(int groupPosition) {
		return mData.get(groupPosition);
	}

	@Override
	public ProductSaleByCategoryItemDetail getChild(int groupPosition, int childPosition) {
		return mData.get(groupPosition).getChilds().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are only the position within their group, so children of different groups
		// share ids. hasStableIds returns false, which tells the list not to rely on them across
		// data changes.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		
		ViewHolder holder;

		// A recycled row already holds its ViewHolder in the tag, so the ten findViewById lookups
		// happen only when a row is first inflated.
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		}else {
			convertView = mInflater.inflate(R.layout.item_sale_detail, null);
			holder = new ViewHolder();
			holder.txtRootCatagory = (TextView) convertView.findViewById(R.id.item_sale_detail1);
			holder.txtCatagory = (TextView) convertView.findViewById(R.id.item_sale_detail2);
			holder.txtCount = (TextView) convertView.findViewById(R.id.item_sale_detail3);
			holder.txtQty = (TextView) convertView.findViewById(R.id.item_sale_detail4);
			holder.txtAvgUnitPrice = (TextView) convertView.findViewById(R.id.item_sale_detail5);
			holder.txtAmountPaid = (TextView) convertView.findViewById(R.id.item_sale_detail6);
			holder.txtGrossProfitRate = (TextView) convertView.findViewById(R.id.item_sale_detail7);
			holder.txtPerQty = (TextView) convertView.findViewById(R.id.item_sale_detail8);
			holder.txtPerPaid = (TextView) convertView.findViewById(R.id.item_sale_detail9);
			holder.txtPerGross = (TextView) convertView.findViewById(R.id.item_sale_detail10);
			convertView.setTag(holder);
		}
		
		ProductSaleByCategoryItemDetail item = getGroup(groupPosition);
		
		holder.txtRootCatagory.setText(item.getRootProductCategory());
		holder.txtCatagory.setText(item.getProductCategory());
		// The group count goes through ValueHelper.formatToString, while child rows print the raw
		// value.
		holder.txtCount.setText(""+ValueHelper.formatToString(item.getProductCount()));
		// The quantity is rounded by Arith.round to the qtyPrecision of the user held by
		// BestApplication, then passed to HelperUtils.isInteger. Binding a group row therefore
		// needs the application instance and its user to be available.
		holder.txtQty.setText(HelperUtils.isInteger((Arith.round(item.getQty(),BestApplication.getInstance().getUser_2().getQtyPrecision()))));
		holder.txtAvgUnitPrice.setText(ValueHelper.formatToString(item.getAvgUnitPrice()));
		holder.txtAmountPaid.setText(ValueHelper.formatToString(item.getAmountPaid()));
		// Ratios are scaled by 100 before formatting: a stored 0.25 becomes 25 before ValueHelper
		// formats it, and "%" is appended.
		holder.txtGrossProfitRate.setText(""+ValueHelper.formatToString(item.getGrossProfitRate() * 100)+"%");
		holder.txtPerQty.setText(""+ValueHelper.formatToString(item.getPercentQty() * 100)+"%");
		holder.txtPerPaid.setText(""+ValueHelper.formatToString(item.getPercentPaid() * 100)+"%");
		holder.txtPerGross.setText(""+ValueHelper.formatToString(item.getPercentGross() * 100)+"%");
		
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		}else {
			convertView = mInflater.inflate(R.layout.item_sale_detail, null);
			holder = new ViewHolder();
			holder.txtRootCatagory = (TextView) convertView.findViewById(R.id.item_sale_detail1);
			holder.txtCatagory = (TextView) convertView.findViewById(R.id.item_sale_detail2);
			holder.txtCount = (TextView) convertView.findViewById(R.id.item_sale_detail3);
			holder.txtQty = (TextView) convertView.findViewById(R.id.item_sale_detail4);
			holder.txtAvgUnitPrice = (TextView) convertView.findViewById(R.id.item_sale_detail5);
			holder.txtAmountPaid = (TextView) convertView.findViewById(R.id.item_sale_detail6);
			holder.txtGrossProfitRate = (TextView) convertView.findViewById(R.id.item_sale_detail7);
			holder.txtPerQty = (TextView) convertView.findViewById(R.id.item_sale_detail8);
			holder.txtPerPaid = (TextView) convertView.findViewById(R.id.item_sale_detail9);
			holder.txtPerGross = (TextView) convertView.findViewById(R.id.item_sale_detail10);
			convertView.setTag(holder);
		}
		
		ProductSaleByCategoryItemDetail item = getChild(groupPosition, childPosition);
		
		// Child rows show no root category. Setting the empty text on every bind stops a recycled
		// row from keeping earlier text.
		holder.txtRootCatagory.setText("");
		holder.txtCatagory.setText(item.getProductCategory());
		// The count is concatenated unformatted here, unlike the group row.
		holder.txtCount.setText(""+item.getProductCount());
		// Child quantities skip the Arith.round precision step that group rows apply.
		holder.txtQty.setText(HelperUtils.isInteger(item.getQty()));
		holder.txtAvgUnitPrice.setText(ValueHelper.formatToString(item.getAvgUnitPrice()));
		holder.txtAmountPaid.setText(ValueHelper.formatToString(item.getAmountPaid()));
		holder.txtGrossProfitRate.setText(""+ValueHelper.formatToString(item.getGrossProfitRate() * 100)+"%");
		holder.txtPerQty.setText(""+ValueHelper.formatToString(item.getPercentQty() * 100)+"%");
		holder.txtPerPaid.setText(""+ValueHelper.formatToString(item.getPercentPaid() * 100)+"%");
		holder.txtPerGross.setText(""+ValueHelper.formatToString(item.getPercentGross() * 100)+"%");
		
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child reports as selectable, so the list can deliver click events for child rows.
		return true;
	}
	
	private class ViewHolder {
		TextView txtRootCatagory;
		TextView txtCatagory;
		TextView txtCount;
		TextView txtQty;
		TextView txtAvgUnitPrice;
		TextView txtAmountPaid;
		TextView txtGrossProfitRate;
		TextView txtPerQty;
		TextView txtPerPaid;
		TextView txtPerGross;
	}
}
