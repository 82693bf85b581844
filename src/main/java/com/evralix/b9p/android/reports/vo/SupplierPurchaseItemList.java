/*
 * Carries SupplierPurchaseItem rows as a flat Table list, without the grouping that
 * SupplierPurchaseGroup adds.
 */
package com.evralix.b9p.android.reports.vo;

import java.util.List;

/**
 * @Description  购项统计报表List
 */
public class SupplierPurchaseItemList {

	private List<SupplierPurchaseItem> Table;

	public List<SupplierPurchaseItem> getTable() {
		return Table;
	}

	public void setTable(List<SupplierPurchaseItem> table) {
		Table = table;
	}

}
