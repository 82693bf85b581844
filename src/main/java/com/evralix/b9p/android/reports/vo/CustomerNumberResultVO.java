/*
 * Pairs a CustomerNumberOutPutPara with a CustomerNumberVOList. The rows are reached through
 * getTable().getTable(), and both parts stay null until their setters run.
 */
package com.evralix.b9p.android.reports.vo;

public class CustomerNumberResultVO {
	  private CustomerNumberOutPutPara OutPutPara;
	  private CustomerNumberVOList Table;
	  
	public CustomerNumberVOList getTable() {
		return Table;
	}

	public void setTable(CustomerNumberVOList table) {
		Table = table;
	}

	public CustomerNumberOutPutPara getOutPutPara() {
		return OutPutPara;
	}

	public void setOutPutPara(CustomerNumberOutPutPara outPutPara) {
		OutPutPara = outPutPara;
	}

}
