/*
 * Wraps SumRegionSaleRegion rows in a Table field; SumRegionSale holds this wrapper as RegionSale.
 */
package com.evralix.b9p.android.reports.vo;

import java.util.List;

public class SumRegionSaleRegionList{
	private List<SumRegionSaleRegion> Table;

	public List<SumRegionSaleRegion> getTable() {
		return Table;
	}

	public void setTable(List<SumRegionSaleRegion> table) {
		Table = table;
	}

	
}
