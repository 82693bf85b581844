/*
 * Carries one member record as private String fields with plain getters and setters. The ids and
 * the balance are held as text as well, so any numeric use needs parsing by the caller.
 */
package com.evralix.b9p.android.delivery.shipping.vo;

public class MemberVO {
	/**
	 * Every field starts as null, and the setters accept null or empty strings without checks.
	 */
	private String CustomerId;
	private String MemberCode;
	private String MemberCardCode;
	private String CustomerGrade;
	private String CustomerMemberGradeID;
	/**
	 * The balance is a String, not a number. Comparing or adding it requires converting it first,
	 * and that conversion can fail on empty or non-numeric text.
	 */
	private String PrepaidBalance;
	public String getCustomerId() {
		return CustomerId;
	}
	public void setCustomerId(String customerId) {
		CustomerId = customerId;
	}
	public String getMemberCode() {
		return MemberCode;
	}
	public void setMemberCode(String memberCode) {
		MemberCode = memberCode;
	}
	public String getMemberCardCode() {
		return MemberCardCode;
	}
	public void setMemberCardCode(String memberCardCode) {
		MemberCardCode = memberCardCode;
	}
	public String getCustomerGrade() {
		return CustomerGrade;
	}
	public void setCustomerGrade(String customerGrade) {
		CustomerGrade = customerGrade;
	}
	public String getCustomerMemberGradeID() {
		return CustomerMemberGradeID;
	}
	public void setCustomerMemberGradeID(String customerMemberGradeID) {
		CustomerMemberGradeID = customerMemberGradeID;
	}
	public String getPrepaidBalance() {
		return PrepaidBalance;
	}
	public void setPrepaidBalance(String prepaidBalance) {
		PrepaidBalance = prepaidBalance;
	}
}
