/*
 * Wraps a list of MemberVO under a field named Table. The list is null until setTable is called.
 */
package com.evralix.b9p.android.delivery.shipping.vo;

import java.util.List;

public class MemberListVO {
	private List<MemberVO> Table;

	public List<MemberVO> getTable() {
		return Table;
	}

	public void setTable(List<MemberVO> table) {
		Table = table;
	}
}
