/*
 * Wraps a list of CallSumItem rows in one Table field, which is null until set.
 */
package com.evralix.b9p.android.reports.vo;

import java.util.List;

public class CallSumItemList {
	private List<CallSumItem> Table;

	public List<CallSumItem> getTable() {
		return Table;
	}

	public void setTable(List<CallSumItem> table) {
		Table = table;
	}
}
