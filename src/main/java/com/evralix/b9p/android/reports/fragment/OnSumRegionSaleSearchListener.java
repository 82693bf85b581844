/*
 * Region-sale summary search callback carrying one date value and a branch id.
 */
package com.evralix.b9p.android.reports.fragment;

public interface OnSumRegionSaleSearchListener {

	public void doSearch(long pdate, String branchId);

}
