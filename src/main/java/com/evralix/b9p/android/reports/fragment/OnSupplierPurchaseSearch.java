package com.evralix.b9p.android.reports.fragment;

/**
 * Search callback with a time range, branch, one selection and search text.
 */
public interface OnSupplierPurchaseSearch {
	public void doSearch(long start, long end, String branchId,
			String selected1, String searchString);

}
