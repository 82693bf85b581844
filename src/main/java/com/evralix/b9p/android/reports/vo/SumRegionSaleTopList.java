/*
 * Wraps SumRegionSaleTop rows in a Table field; SumRegionSale holds this wrapper as TopDepartment.
 */
package com.evralix.b9p.android.reports.vo;

import java.util.List;

public class SumRegionSaleTopList{
	private List<SumRegionSaleTop> Table;

	public List<SumRegionSaleTop> getTable() {
		return Table;
	}

	public void setTable(List<SumRegionSaleTop> table) {
		Table = table;
	}
	
	
}
