package com.evralix.b9p.android.reports.fragment;

/**
 * Search callback with a branch, an end date, a period type code and a day count.
 */
public interface OnDepartmentSaleSearchListener {

	public void doSearch(String branchId, long dateEnd, String periodType,
			int days);

}
