/*
 * Holds DistributionStatusItem entries in a single Table list that stays null until setTable runs.
 */
package com.evralix.b9p.android.reports.vo;

import java.util.List;

public class DistributionStatusItemList {

	private List<DistributionStatusItem> Table;

	public List<DistributionStatusItem> getTable() {
		return Table;
	}

	public void setTable(List<DistributionStatusItem> table) {
		Table = table;
	}
	
	
}
