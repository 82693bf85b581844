package com.evralix.b9p.android.reports.fragment;

/**
 * Search callback that carries only the entered search text.
 */
public interface OnCallSumSearchListener {
	public void doSearch(String searchString);
}
