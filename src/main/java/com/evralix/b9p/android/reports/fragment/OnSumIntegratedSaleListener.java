/*
 * Integrated-sale summary search callback carrying start, end, branch id and a department item.
 */
package com.evralix.b9p.android.reports.fragment;

import com.evralix.b9p.android.reports.vo.DepartmentItem;

public interface OnSumIntegratedSaleListener {

	public void doSearch(long start, long end, String branchId,
			DepartmentItem mDepartment);

}
