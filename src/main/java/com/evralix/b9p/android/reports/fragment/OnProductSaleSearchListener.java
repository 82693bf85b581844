/*
 * Product-sale search callback taking a start time, end time and branch id.
 */
package com.evralix.b9p.android.reports.fragment;

public interface OnProductSaleSearchListener {

	public void doSearch(long start, long end, String branchId);

}
