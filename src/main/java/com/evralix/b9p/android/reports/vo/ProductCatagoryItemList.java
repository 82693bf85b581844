/*
 * Holds ProductCatagoryItem entries in a single Table list that stays null until setTable is
 * called.
 */
package com.evralix.b9p.android.reports.vo;

import java.util.List;

public class ProductCatagoryItemList {
	private List<ProductCatagoryItem> Table;

	public List<ProductCatagoryItem> getTable() {
		return Table;
	}

	public void setTable(List<ProductCatagoryItem> table) {
		Table = table;
	}
}
