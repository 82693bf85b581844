/*
 * Holds a list of StatusKeyItem entries in one Table field; unlike StatusKeyItem, this class isn't
 * Serializable.
 */
package com.evralix.b9p.android.reports.vo;

import java.util.List;

public class StatusKeyItemList {
	private List<StatusKeyItem> Table;

	public List<StatusKeyItem> getTable() {
		return Table;
	}

	public void setTable(List<StatusKeyItem> table) {
		Table = table;
	}

}
