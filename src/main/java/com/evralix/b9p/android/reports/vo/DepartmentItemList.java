/*
 * Wraps a list of DepartmentItem entries in one Table field, which is null until setTable runs.
 */
package com.evralix.b9p.android.reports.vo;

import java.util.List;

public class DepartmentItemList {

	private List<DepartmentItem> Table;

	public List<DepartmentItem> getTable() {
		return Table;
	}

	public void setTable(List<DepartmentItem> table) {
		Table = table;
	}
}
