package com.evralix.b9p.android.reports.fragment;

/**
 * Search callback that carries only the selected branch id.
 */
public interface OnCallSumSearchListener {
	public void doSearch(String branchId);
}
