package com.evralix.b9p.android.login.vo;

import java.util.List;

/**
 * Holds three separate lists, each null until set.
 */
public class BestUserListVO {

	private  List<BestUserVO>  Table;
	private  List<BestOrderPriorityVo>  Table1;
	private  List<BestPermissionVo>  Table2;
	/**
	 * @return the table
	 */
	public List<BestUserVO> getTable() {
		// The stored list itself is returned, so changes to it are seen by every holder.
		return Table;
	}
	/**
	 * @param table the table to set
	 */
	public void setTable(List<BestUserVO> table) {
		Table = table;
	}
	/**
	 * @return the table1
	 */
	public List<BestOrderPriorityVo> getTable1() {
		return Table1;
	}
	/**
	 * @param table1 the table1 to set
	 */
	public void setTable1(List<BestOrderPriorityVo> table1) {
		Table1 = table1;
	}
	/**
	 * @return the table2
	 */
	public List<BestPermissionVo> getTable2() {
		return Table2;
	}
	/**
	 * @param table2 the table2 to set
	 */
	public void setTable2(List<BestPermissionVo> table2) {
		Table2 = table2;
	}
	

	
}
