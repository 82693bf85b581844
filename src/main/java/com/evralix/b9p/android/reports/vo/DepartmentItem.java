/*
 * Holds one department of a branch as a long ID and a name; being Serializable lets it be put into
 * an Intent or Bundle.
 */
package com.evralix.b9p.android.reports.vo;

import java.io.Serializable;

/**
 * A department of a branch (GetDepartments); ID 0 stands for all departments.
 */
public class DepartmentItem implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * A long here, while SearchCriteriaVO carries DepartmentID as a String.
	 */
	private long DepartmentID;
	private String DepartmentName;

	public long getDepartmentID() {
		return DepartmentID;
	}

	public void setDepartmentID(long departmentID) {
		DepartmentID = departmentID;
	}

	public String getDepartmentName() {
		return DepartmentName;
	}

	public void setDepartmentName(String departmentName) {
		DepartmentName = departmentName;
	}
}
