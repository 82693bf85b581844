package com.evralix.b9p.android.reports.fragment;

import com.evralix.b9p.android.reports.vo.StatusKeyItem;

/**
 * Search callback with a time range, branch, order status and status item.
 */
public interface OnPurchaseOrderSearchListener {
	public void doSearch(long start, long end, String branchId,
			String orderStatus, StatusKeyItem item);
}
