package com.evralix.b9p.android.reports.fragment;

import com.evralix.b9p.android.reports.vo.DepartmentItem;
import com.evralix.b9p.android.reports.vo.DistributionStatusItem;
import com.evralix.b9p.android.reports.vo.StatusKeyItem;

/**
 * Search callback with a time range, branch, distribution status, report type, a department and
 * search text.
 */
public interface OnStockDistributionSearch {
	public void doSearch(long pStart, long pEnd, String branchId,
			DistributionStatusItem status, StatusKeyItem type,
			DepartmentItem department, String searchString);
}
