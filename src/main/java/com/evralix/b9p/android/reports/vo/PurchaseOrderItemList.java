/*
 * Wraps a list of PurchaseOrderItem rows in its single Table field, which stays null until
 * setTable is called.
 */
package com.evralix.b9p.android.reports.vo;

import java.util.List;

public class PurchaseOrderItemList {
	private List<PurchaseOrderItem> Table;

	public List<PurchaseOrderItem> getTable() {
		return Table;
	}

	public void setTable(List<PurchaseOrderItem> table) {
		Table = table;
	}

}
