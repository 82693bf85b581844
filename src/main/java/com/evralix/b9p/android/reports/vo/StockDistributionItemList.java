/*
 * Wraps StockDistributionItem rows in its single Table field, storing and returning the list as
 * given.
 */
package com.evralix.b9p.android.reports.vo;

import java.util.List;

public class StockDistributionItemList {
	private List<StockDistributionItem> Table;

	public List<StockDistributionItem> getTable() {
		return Table;
	}

	public void setTable(List<StockDistributionItem> table) {
		Table = table;
	}

}
