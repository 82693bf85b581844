/*
 * Serializable bundle of the values a sign-off step carries. It holds shipping, user, department
 * and employee ids, a member code, comma-joined voucher codes, shipping time, a makeup flag,
 * security codes, a version number, three JSON strings and a change flag. The fields have no
 * access modifier, so classes in the same package can read and write them without the accessors.
 * No accessor checks or transforms its value.
 */
package com.evralix.b9p.android.distribution.vo;

import java.io.Serializable;

public class OrderSignVO implements Serializable{
	/**
	 * This explicit id must stay the same for serialized copies to read back. Changing it makes
	 * earlier streams fail to deserialize.
	 */
	private static final long serialVersionUID = -6949177661254917394L;
	/** 订单源ID**/
  	long OrderShippingID;
   	  /** :用户ID**/
  	long userID;
   	  /** : 创建支付单的所在部门ID**/
   	long DepartmentID;
   	  /** :支付人EmployeeID ID,可以为0**/
   	long EmployeeID;
   	  /** :支付人所属MemberID ID, 为0表示非会员**/
   	 String MemberCode;
   	  /** :抵券编码集合,逗号分割,示例：EE33322,EE12312,GGEW234**/
   	 String strVouchersCode;
   	  /** :配送时间**/
   	 String shippingTime;
   	  /** :是否补单**/
   	boolean isMakeup;
   	  /** :防伪码**/
   	 String securityCodes;
   	  /** :与服务器同步做乐观锁**/
   	int version;
   	 /**
   	  * The three json fields hold text that is already serialized. This class neither builds nor
   	  * parses it, and keeps whatever string it is given.
   	  */
   	 String jsonSOrder;
   	 String jsonSOrderItemList;
   	 String jsonPaymemtMethodList;
   	 /**
   	  * Starts false. setChanged changes it, and so can a direct write from the same package, since
   	  * the field is not private.
   	  */
   	 boolean isChanged;
	
	public boolean isChanged() {
		return isChanged;
	}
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
	public String getStrVouchersCode() {
		return strVouchersCode;
	}
	public void setStrVouchersCode(String strVouchersCode) {
		this.strVouchersCode = strVouchersCode;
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
	
	/**
	 * Reads 0 until set. The number is only stored here and never compared or incremented.
	 */
	public int getVersion() {
		return version;
	}
	public void setVersion(int version) {
		this.version = version;
	}
	
	public String getJsonSOrder() {
		return jsonSOrder;
	}
	public void setJsonSOrder(String jsonSOrder) {
		this.jsonSOrder = jsonSOrder;
	}
	public String getJsonSOrderItemList() {
		return jsonSOrderItemList;
	}
	public void setJsonSOrderItemList(String jsonSOrderItemList) {
		this.jsonSOrderItemList = jsonSOrderItemList;
	}
	public String getJsonPaymemtMethodList() {
		return jsonPaymemtMethodList;
	}
	public void setJsonPaymemtMethodList(String jsonPaymemtMethodList) {
		this.jsonPaymemtMethodList = jsonPaymemtMethodList;
	}

}
