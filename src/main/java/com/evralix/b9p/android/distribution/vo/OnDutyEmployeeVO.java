/*
 * Holds one on-duty deliveryman row as a Serializable bean: a numeric record ID, the name, the
 * status and the sign-in time as text.
 */
package com.evralix.b9p.android.distribution.vo;

import java.io.Serializable;

/**
 * 在班配送员（GetOnDutyDeliveryman 的一行）
 */
public class OnDutyEmployeeVO implements Serializable {

	/**
	 * Kept fixed so that serialized instances stay compatible while the fields stay the same.
	 */
	private static final long serialVersionUID = 1L;
	/** 在班记录ID，签退与配送时传给服务端 **/
	private long OnDutyEmployeeID;
	/** 配送员姓名 **/
	private String EmployeeName;
	/** 状态 **/
	private String Status;
	/** 签到时间 **/
	private String StartTime;

	public long getOnDutyEmployeeID() {
		return OnDutyEmployeeID;
	}

	public void setOnDutyEmployeeID(long onDutyEmployeeID) {
		OnDutyEmployeeID = onDutyEmployeeID;
	}

	public String getEmployeeName() {
		return EmployeeName;
	}

	public void setEmployeeName(String employeeName) {
		EmployeeName = employeeName;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getStartTime() {
		return StartTime;
	}

	public void setStartTime(String startTime) {
		StartTime = startTime;
	}
}
