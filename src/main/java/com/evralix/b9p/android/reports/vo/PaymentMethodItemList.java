/*
 * Wraps PaymentMethodItem rows in one Table list, which is null until set. getTable returns that
 * list uncopied.
 */
package com.evralix.b9p.android.reports.vo;

import java.util.List;

public class PaymentMethodItemList {
	private List<PaymentMethodItem> Table;

	public List<PaymentMethodItem> getTable() {
		return Table;
	}

	public void setTable(List<PaymentMethodItem> table) {
		Table = table;
	}
}
