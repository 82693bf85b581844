/*
 * Holds one user's login profile and store settings: identity and organisation IDs, rounding and
 * quantity precision, timed-dispatch options, an order remark and four payment-channel switches.
 * Each field has a plain getter and setter, except that getCorporationID falls back to the branch
 * ID and IsDelayTimeMakeup has two accessor pairs over one field. Unset fields keep Java defaults:
 * null for text, false for flags, zero for numbers.
 */
package com.evralix.b9p.android.login.vo;

import android.text.TextUtils;

public class BestUserVO {
	private String UserID;// 用户ID
	private String EmployeeID;// 员工ID
	private String UserName;// 用户登录帐号
	private String Password;// 用户登录密码
	private String EmployeeName;// 员工中文名
	private String EmployeeCode;// 员工工号
	private String BranchID;// 门店ID
	private String DepartmentID;// 部门ID
	private String CorporationID;// 公司ID
	/**
	 * Unlike the other IDs this is a long, so a missing value reads as 0 rather than null.
	 */
	private long DepartmentTypeID;// 所等部门的类别ID
	/**
	 * Kept as text, so any arithmetic needs it parsed first; an unset value is null, which differs
	 * from the text 0.
	 */
	private String WipingZeroBase;// 抹零基数,0代表不抹零
	private boolean IsDelayTimeMakeup;// 是否启用 按延迟时间间隔排单的的功能
	/**
	 * Also text rather than a number; null when unset.
	 */
	private String TimingShippingIntervalMinutes;// 多久静默一次排单
	/**
	 * An int, so a profile without it reports 0, which cannot be told apart from an explicit 0.
	 */
	private int QtyPrecision;//数量精度

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String userId) {
		UserID = userId;
	}

	public String getEmployeeID() {
		return EmployeeID;
	}

	public void setEmployeeID(String employeeID) {
		EmployeeID = employeeID;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getPassword() {
		return Password;
	}

	public void setPassword(String password) {
		Password = password;
	}

	public String getEmployeeName() {
		return EmployeeName;
	}

	public void setEmployeeName(String employeeName) {
		EmployeeName = employeeName;
	}

	public String getEmployeeCode() {
		return EmployeeCode;
	}

	public void setEmployeeCode(String employeeCode) {
		EmployeeCode = employeeCode;
	}

	public String getBranchID() {
		return BranchID;
	}

	public void setBranchID(String branchID) {
		BranchID = branchID;
	}

	public String getDepartmentID() {
		return DepartmentID;
	}

	public void setDepartmentID(String departmentID) {
		DepartmentID = departmentID;
	}

	public String getCorporationID() {
		// TextUtils.isEmpty treats null and "" alike, so either falls back to BranchID:
		// CorporationID "" with BranchID "B1" returns "B1", and when both are null the result is
		// null. setCorporationID does not touch BranchID.
		return TextUtils.isEmpty(CorporationID)?BranchID:CorporationID;
	}

	public void setCorporationID(String corporationID) {
		CorporationID = corporationID;
	}

	public long getDepartmentTypeID() {
		return DepartmentTypeID;
	}

	public void setDepartmentTypeID(long departmentTypeID) {
		DepartmentTypeID = departmentTypeID;
	}

	public String getWipingZeroBase() {
		return WipingZeroBase;
	}

	public void setWipingZeroBase(String wipingZeroBase) {
		WipingZeroBase = wipingZeroBase;
	}

	/**
	 * This pair and isDelayTimeMakeup/setDelayTimeMakeup read and write the same field; by bean
	 * naming this pair maps to the property isDelayTimeMakeup and the other to delayTimeMakeup, so
	 * either name fills the one flag.
	 */
	public boolean isIsDelayTimeMakeup() {
		return IsDelayTimeMakeup;
	}

	public void setIsDelayTimeMakeup(boolean isDelayTimeMakeup) {
		IsDelayTimeMakeup = isDelayTimeMakeup;
	}

	public String getTimingShippingIntervalMinutes() {
		return TimingShippingIntervalMinutes;
	}

	public void setTimingShippingIntervalMinutes(
			String timingShippingIntervalMinutes) {
		TimingShippingIntervalMinutes = timingShippingIntervalMinutes;
	}

	/**
	 * @return the qtyPrecision
	 */
	public int getQtyPrecision() {
		return QtyPrecision;
	}

	/**
	 * @param qtyPrecision the qtyPrecision to set
	 */
	public void setQtyPrecision(int qtyPrecision) {
		QtyPrecision = qtyPrecision;
	}

	/**
	 * 是否启用延时排单
	 * true需要排单，false不需要排单
	 */
	public boolean isDelayTimeMakeup() {
		return IsDelayTimeMakeup;
	}

	/**
	 * @param isDelayTimeMakeup the isDelayTimeMakeup to set
	 */
	public void setDelayTimeMakeup(boolean isDelayTimeMakeup) {
		IsDelayTimeMakeup = isDelayTimeMakeup;
	}

	/**
	 * 订单备注
	 */
	private String OrderDescription;

	/**
	 * @return the orderDescription
	 */
	public String getOrderDescription() {
		return OrderDescription;
	}

	/**
	 * @param orderDescription the orderDescription to set
	 */
	public void setOrderDescription(String orderDescription) {
		OrderDescription = orderDescription;
	}

	/**
	 * 微信B9支付
	 */
	private boolean WeChatPayB9Enabled;
	/**
	 * 支付宝B9支付
	 */
	private boolean AliPayB9Enabled;
	/**
	 * 微信B9P支付
	 */
	private boolean WeChatPayB9PEnabled;
	/**
	 * 支付宝B9P支付
	 */
	private boolean AliPayB9PEnabled;

	/**
	 * @return the weChatPayB9Enabled
	 */
	public boolean isWeChatPayB9Enabled() {
		// The four payment switches are independent; nothing here stops several from being true at
		// once.
		return WeChatPayB9Enabled;
	}

	/**
	 * @param weChatPayB9Enabled
	 *            the weChatPayB9Enabled to set
	 */
	public void setWeChatPayB9Enabled(boolean weChatPayB9Enabled) {
		WeChatPayB9Enabled = weChatPayB9Enabled;
	}

	/**
	 * @return the aliPayB9Enabled
	 */
	public boolean isAliPayB9Enabled() {
		return AliPayB9Enabled;
	}

	/**
	 * @param aliPayB9Enabled
	 *            the aliPayB9Enabled to set
	 */
	public void setAliPayB9Enabled(boolean aliPayB9Enabled) {
		AliPayB9Enabled = aliPayB9Enabled;
	}

	/**
	 * @return the weChatPayB9PEnabled
	 */
	public boolean isWeChatPayB9PEnabled() {
		return WeChatPayB9PEnabled;
	}

	/**
	 * @param weChatPayB9PEnabled
	 *            the weChatPayB9PEnabled to set
	 */
	public void setWeChatPayB9PEnabled(boolean weChatPayB9PEnabled) {
		WeChatPayB9PEnabled = weChatPayB9PEnabled;
	}

	/**
	 * @return the aliPayB9PEnabled
	 */
	public boolean isAliPayB9PEnabled() {
		return AliPayB9PEnabled;
	}

	/**
	 * @param aliPayB9PEnabled
	 *            the aliPayB9PEnabled to set
	 */
	public void setAliPayB9PEnabled(boolean aliPayB9PEnabled) {
		AliPayB9PEnabled = aliPayB9PEnabled;
	}

}
