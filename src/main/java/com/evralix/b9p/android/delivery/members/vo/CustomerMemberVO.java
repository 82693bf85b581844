/*
 * Carries one customer member's identity, status, membership grade, points and balance values as a
 * serializable bean. Each data field is read and written only through its own getter and setter,
 * with no checks or conversion.
 */
package com.evralix.b9p.android.delivery.members.vo;

import java.io.Serializable;
import java.util.Date;

public class CustomerMemberVO implements Serializable {
	/**
	 * Pins the serialized form's version: keeping this value while changing fields compatibly lets
	 * older serialized copies still be read, while changing it makes them fail to deserialize.
	 */
	private static final long serialVersionUID = 4184796865275255762L;
	/**
	 * Boxed types such as this Long and the Boolean and Float fields below stay null until set, so
	 * callers that unbox them must handle null.
	 */
	private Long CustomerID;
	private String Name;
	private String IdentificationNo;
	private Boolean IsActive;
	private Boolean IsLocked;
	private String Note;
	private String MemberCode;
	private String MemberCardCode;
	/**
	 * Unlike the boxed fields this is a primitive int, so an unset grade reads as 0 rather than
	 * null, and 0 cannot be told apart from a grade that was never set.
	 */
	private int CustomerMemberGradeID;
	private String CustomerMemberGradeName;
	/**
	 * Points and balance are single-precision Float, which holds about seven significant digits,
	 * so a value such as 12345.67 is stored as the nearest float, 12345.669921875.
	 */
	private Float EarnedPoints;
	private Float PrepaidBalance;
	private Date CreatedDate;

	public Long getCustomerID() {
		return CustomerID;
	}

	public void setCustomerID(Long customerID) {
		CustomerID = customerID;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getIdentificationNo() {
		return IdentificationNo;
	}

	public void setIdentificationNo(String identificationNo) {
		IdentificationNo = identificationNo;
	}

	/**
	 * Returns the boxed flag as is, so code like if (m.getIsActive()) throws a
	 * NullPointerException when the flag was never set.
	 */
	public Boolean getIsActive() {
		return IsActive;
	}

	public void setIsActive(Boolean isActive) {
		IsActive = isActive;
	}

	public Boolean getIsLocked() {
		return IsLocked;
	}

	public void setIsLocked(Boolean isLocked) {
		IsLocked = isLocked;
	}

	public String getNote() {
		return Note;
	}

	public void setNote(String note) {
		Note = note;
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

	public int getCustomerMemberGradeID() {
		return CustomerMemberGradeID;
	}

	public void setCustomerMemberGradeID(int customerMemberGradeID) {
		CustomerMemberGradeID = customerMemberGradeID;
	}

	public String getCustomerMemberGradeName() {
		return CustomerMemberGradeName;
	}

	public void setCustomerMemberGradeName(String customerMemberGradeName) {
		CustomerMemberGradeName = customerMemberGradeName;
	}

	public Float getEarnedPoints() {
		return EarnedPoints;
	}

	public void setEarnedPoints(Float earnedPoints) {
		EarnedPoints = earnedPoints;
	}

	public Float getPrepaidBalance() {
		return PrepaidBalance;
	}

	public void setPrepaidBalance(Float prepaidBalance) {
		PrepaidBalance = prepaidBalance;
	}

	public Date getCreatedDate() {
		return CreatedDate;
	}

	public void setCreatedDate(Date createdDate) {
		CreatedDate = createdDate;
	}

}
