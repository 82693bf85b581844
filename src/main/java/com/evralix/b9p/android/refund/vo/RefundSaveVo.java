/*
 * Collects the inputs of one refund save request. RefundServiceImpl.getRefundSaveResult reads each
 * getter and posts the value under a matching form key. Identifiers and the business date are kept
 * as strings and wipingZero as a double, and nothing is checked or converted here. Unlike the
 * other refund value classes, it does not implement Serializable.
 */
package com.evralix.b9p.android.refund.vo;

/**
 * @Description 退货保存参数
 *
 */
public class RefundSaveVo 
{
	/**
	 * Null until set; string fields left null reach the request as the text "null".
	 */
	private String orderCode;
	
	private String DepartmentID;
	
	private String EmployeeID;
	
	private String BranchID;
	
	private String UserID;
	
	private String BusinessDate;
	
	private String returnReasonKey;
	
	/**
	 * A primitive, so it reads 0.0 until set and cannot be null, unlike the string fields.
	 */
	private double wipingZero;
	
	private String note;
	
	private String securityCodes;
	
	/**
	 * Holds text that is already built; the class does no encoding, so the caller prepares the
	 * content before setting it.
	 */
	private String jsonPaymentMethodMap;
	
	private String jsonReturnData;

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public String getDepartmentID() {
		return DepartmentID;
	}

	public void setDepartmentID(String departmentID) {
		DepartmentID = departmentID;
	}

	public String getEmployeeID() {
		return EmployeeID;
	}

	public void setEmployeeID(String employeeID) {
		EmployeeID = employeeID;
	}

	public String getBranchID() {
		return BranchID;
	}

	public void setBranchID(String branchID) {
		BranchID = branchID;
	}

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

	public String getBusinessDate() {
		return BusinessDate;
	}

	public void setBusinessDate(String businessDate) {
		BusinessDate = businessDate;
	}

	public String getReturnReasonKey() {
		return returnReasonKey;
	}

	public void setReturnReasonKey(String returnReasonKey) {
		this.returnReasonKey = returnReasonKey;
	}

	public double getWipingZero() {
		return wipingZero;
	}

	public void setWipingZero(double wipingZero) {
		this.wipingZero = wipingZero;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getSecurityCodes() {
		return securityCodes;
	}

	public void setSecurityCodes(String securityCodes) {
		this.securityCodes = securityCodes;
	}

	public String getJsonPaymentMethodMap() {
		return jsonPaymentMethodMap;
	}

	public void setJsonPaymentMethodMap(String jsonPaymentMethodMap) {
		this.jsonPaymentMethodMap = jsonPaymentMethodMap;
	}

	public String getJsonReturnData() {
		return jsonReturnData;
	}

	public void setJsonReturnData(String jsonReturnData) {
		this.jsonReturnData = jsonReturnData;
	}
}
