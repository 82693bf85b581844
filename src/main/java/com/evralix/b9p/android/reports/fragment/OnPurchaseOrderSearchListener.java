package com.evralix.b9p.android.reports.fragment;

import com.evralix.b9p.android.reports.vo.StatusKeyItem;

/**
 * Search callback with a time range, branch, search text and order status item.
 */
public interface OnPurchaseOrderSearchListener {
	public void doSearch(long start, long end, String branchId,
			String searchBy, StatusKeyItem status);
}
