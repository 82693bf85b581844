/*
 * Goods-sale search callback carrying start and end times, branch id, department item, category
 * item and search text.
 */
package com.evralix.b9p.android.reports.fragment;

import com.evralix.b9p.android.reports.vo.DepartmentItem;
import com.evralix.b9p.android.reports.vo.ProductCatagoryItem;

public interface OnGoodsSaleSearchListener {

	public void doSearch(long pStart, long pEnd, String branchId,
			DepartmentItem pDepartmentItem, ProductCatagoryItem catagory,
			String searchString);
}
