/*
 * Wraps a list of TopProductItem rows held under a field named Table.
 */
package com.evralix.b9p.android.reports.vo;

import java.util.List;

public class TopProductItemList {
	private List<TopProductItem> Table;

	public List<TopProductItem> getTable() {
		return Table;
	}

	public void setTable(List<TopProductItem> table) {
		Table = table;
	}
}
