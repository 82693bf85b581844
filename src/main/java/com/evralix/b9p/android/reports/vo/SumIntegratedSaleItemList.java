/*
 * Wraps SumIntegratedSaleItem rows in its single Table field, storing and returning the list as
 * given.
 */
package com.evralix.b9p.android.reports.vo;

import java.util.List;

public class SumIntegratedSaleItemList {
	private List<SumIntegratedSaleItem> Table;

	public List<SumIntegratedSaleItem> getTable() {
		return Table;
	}

	public void setTable(List<SumIntegratedSaleItem> table) {
		Table = table;
	}

}
