/*
 * Wraps GoodsSaleItem rows in a Table list that is null until setTable runs.
 */
package com.evralix.b9p.android.reports.vo;

import java.util.List;

public class GoodsSaleItemList {
	private List<GoodsSaleItem> Table;

	public List<GoodsSaleItem> getTable() {
		return Table;
	}

	public void setTable(List<GoodsSaleItem> table) {
		Table = table;
	}
}
