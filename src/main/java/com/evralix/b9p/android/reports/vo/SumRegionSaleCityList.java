/*
 * Wraps SumRegionSaleCity rows in a Table field; SumRegionSale holds this wrapper as CitySale.
 */
package com.evralix.b9p.android.reports.vo;

import java.util.List;

public class SumRegionSaleCityList{
	private List<SumRegionSaleCity> Table;

	public List<SumRegionSaleCity> getTable() {
		return Table;
	}

	public void setTable(List<SumRegionSaleCity> table) {
		Table = table;
	}

	
}
