/*
 * Wraps the DepartmentSaleVO rows in one Table list. getTable returns the held list itself, not a
 * copy.
 */
package com.evralix.b9p.android.reports.vo;

import java.util.List;

public class DepartmentSaleVOList {

	private List<DepartmentSaleVO> Table;

	public List<DepartmentSaleVO> getTable() {
		return Table;
	}

	public void setTable(List<DepartmentSaleVO> table) {
		Table = table;
	}

		 
}
