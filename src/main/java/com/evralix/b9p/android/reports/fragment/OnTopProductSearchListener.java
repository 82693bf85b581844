package com.evralix.b9p.android.reports.fragment;

import com.evralix.b9p.android.reports.vo.ProductCatagoryItem;

/**
 * Search callback with a time range, branch, number of products, category, sort field and sort
 * direction.
 */
public interface OnTopProductSearchListener {

	public void doSearch(long start, long end, String branchId,
			int top, ProductCatagoryItem productCatagory, EnumOrderType orderType,
			EnumAscDesc ascDesc);
}
