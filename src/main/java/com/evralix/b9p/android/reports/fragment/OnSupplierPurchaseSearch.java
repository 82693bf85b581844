package com.evralix.b9p.android.reports.fragment;

/**
 * Search callback with a time range, branch, supplier search text and product search text.
 */
public interface OnSupplierPurchaseSearch {
	public void doSearch(long start, long end, String branchId,
			String supplier, String product);

}
