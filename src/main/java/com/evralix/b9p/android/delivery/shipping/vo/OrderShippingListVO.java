/*
 * Wraps a list of OrderShippingVO under a field named Table. The list is null until setTable is
 * called.
 */
package com.evralix.b9p.android.delivery.shipping.vo;

import java.util.List;

public class OrderShippingListVO {
	private List<OrderShippingVO> Table;

	public List<OrderShippingVO> getTable() {
		return Table;
	}

	public void setTable(List<OrderShippingVO> table) {
		Table = table;
	}
}
