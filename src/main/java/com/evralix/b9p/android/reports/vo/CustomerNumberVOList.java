/*
 * Carries the CustomerNumberVO rows that CustomerNumberResultVO exposes. Table is null until set.
 */
package com.evralix.b9p.android.reports.vo;

import java.util.List;

public class CustomerNumberVOList {
	private List<CustomerNumberVO> Table;

	public List<CustomerNumberVO> getTable() {
		return Table;
	}

	public void setTable(List<CustomerNumberVO> table) {
		Table = table;
	}
	
}
