/*
 * Adds to OutPutPara three date values, ThisDate, LastDate and LastYearDate. They are kept as
 * plain strings with no parsing or format check, and each is null until its setter runs.
 */
package com.evralix.b9p.android.reports.vo;

import com.evralix.b9p.android.common.vo.OutPutPara;

public class CustomerNumberOutPutPara extends OutPutPara {

	 private String ThisDate;
	 private String LastDate;
	 private String LastYearDate;
	public String getThisDate() {
		return ThisDate;
	}
	public void setThisDate(String thisDate) {
		ThisDate = thisDate;
	}
	public String getLastDate() {
		return LastDate;
	}
	public void setLastDate(String lastDate) {
		LastDate = lastDate;
	}
	public String getLastYearDate() {
		return LastYearDate;
	}
	public void setLastYearDate(String lastYearDate) {
		LastYearDate = lastYearDate;
	}
	
	 
}
