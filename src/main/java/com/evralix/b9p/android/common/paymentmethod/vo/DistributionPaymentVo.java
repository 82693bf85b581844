/*
 * Serializable value object for what a distribution payment carries: operator, department and
 * employee IDs, member and coupon data, shipping details, two flags, a nested
 * DistributionOrderInfoVo and the order items as a JSON string. It only stores values. Callers
 * fill it through setters and read it through getters, and nothing here checks that the nested
 * order or the JSON is present. This object and its nested order each have their own version
 * field, and no code here keeps the two in step.
 */
package com.evralix.b9p.android.common.paymentmethod.vo;

import java.io.Serializable;

public class DistributionPaymentVo implements Serializable{
	private static final long serialVersionUID = -7416901629167352685L;
	
	/**
	 * The ten fields up to version have no access modifier. Classes in this package can therefore
	 * read and write them directly, without the accessors.
	 */
	boolean isChanged;
	long userID;
	long DepartmentID;
	long EmployeeID;
	String MemberCode;
	long OrderShippingID;
	String promotionCouponCode;
	String shippingTime;
	boolean isMakeup;
	String securityCodes;
	int version;
	/**
	 * Null until setDistributionOrderInfoVo is called. The getter returns the same reference, so
	 * changes made through it show up in this object.
	 */
	private DistributionOrderInfoVo distributionOrderInfoVo;
	
	/**
	 * The item list is kept as raw JSON text rather than parsed objects, and nothing here
	 * validates it.
	 */
	private String jsonSOrderItemList;
	
	private double promotionCouponValue;
	
	public boolean isChanged() {
		return isChanged;
	}
	/**
	 * The bean-style names isChanged and setChanged make the property read as "changed", and
	 * setMakeup does the same for "makeup".
	 */
	public void setChanged(boolean isChanged) {
		this.isChanged = isChanged;
	}
	public long getUserID() {
		return userID;
	}
	public void setUserID(long userID) {
		this.userID = userID;
	}
	public long getDepartmentID() {
		return DepartmentID;
	}
	public void setDepartmentID(long departmentID) {
		DepartmentID = departmentID;
	}
	public long getEmployeeID() {
		return EmployeeID;
	}
	public void setEmployeeID(long employeeID) {
		EmployeeID = employeeID;
	}
	public String getMemberCode() {
		return MemberCode;
	}
	public void setMemberCode(String memberCode) {
		MemberCode = memberCode;
	}
	public long getOrderShippingID() {
		return OrderShippingID;
	}
	public void setOrderShippingID(long orderShippingID) {
		OrderShippingID = orderShippingID;
	}
	public String getPromotionCouponCode() {
		return promotionCouponCode;
	}
	public void setPromotionCouponCode(String promotionCouponCode) {
		this.promotionCouponCode = promotionCouponCode;
	}
	public String getShippingTime() {
		return shippingTime;
	}
	public void setShippingTime(String shippingTime) {
		this.shippingTime = shippingTime;
	}
	public boolean isMakeup() {
		return isMakeup;
	}
	public void setMakeup(boolean isMakeup) {
		this.isMakeup = isMakeup;
	}
	public String getSecurityCodes() {
		return securityCodes;
	}
	public void setSecurityCodes(String securityCodes) {
		this.securityCodes = securityCodes;
	}
	public int getVersion() {
		return version;
	}
	public void setVersion(int version) {
		this.version = version;
	}
	public DistributionOrderInfoVo getDistributionOrderInfoVo() {
		return distributionOrderInfoVo;
	}
	public void setDistributionOrderInfoVo(
			DistributionOrderInfoVo distributionOrderInfoVo) {
		this.distributionOrderInfoVo = distributionOrderInfoVo;
	}
	public String getJsonSOrderItemList() {
		return jsonSOrderItemList;
	}
	public void setJsonSOrderItemList(String jsonSOrderItemList) {
		this.jsonSOrderItemList = jsonSOrderItemList;
	}
	public double getPromotionCouponValue() {
		return promotionCouponValue;
	}
	public void setPromotionCouponValue(double promotionCouponValue) {
		this.promotionCouponValue = promotionCouponValue;
	}
	
	
}
