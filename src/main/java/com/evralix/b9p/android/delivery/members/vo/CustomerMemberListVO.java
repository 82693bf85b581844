/*
 * Wraps a list of customer member records in a single Table property, read and written through one
 * getter and setter.
 */
package com.evralix.b9p.android.delivery.members.vo;

import java.util.List;

public class CustomerMemberListVO {
	 private List<CustomerMemberVO> Table;

	public List<CustomerMemberVO> getTable() {
		return Table;
	}

	public void setTable(List<CustomerMemberVO> table) {
		Table = table;
	}
}
