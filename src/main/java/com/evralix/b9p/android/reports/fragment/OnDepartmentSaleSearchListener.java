package com.evralix.b9p.android.reports.fragment;

/**
 * Search callback with a branch, a single start time, a code prefix and a report type.
 */
public interface OnDepartmentSaleSearchListener {

	public void doSearch(String branchId, long start, String codePre,
			int reportType);

}
