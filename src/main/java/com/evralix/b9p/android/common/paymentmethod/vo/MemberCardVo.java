/*
 * Holds a member card's profile and balances: identity, contact details, grade, points, discount
 * rate, prepaid balance and a payment password field. It is a plain getter and setter holder with
 * no logic. Unlike the payment objects in this package, it does not implement Serializable.
 */
package com.evralix.b9p.android.common.paymentmethod.vo;


public class MemberCardVo {
	private long CustomerID;
	/**
	 * Boxed Double, unlike the other numbers, so it can be null. Unboxing a null value into a
	 * double throws NullPointerException.
	 */
	private Double  PrepaidBalance; 
	/**
	 * EarnedPoints and DiscountRate are floats with about seven significant digits. For example,
	 * 0.95f is stored as a value close to 0.95 but not exactly 0.95.
	 */
	private float EarnedPoints; 
	private String Birthday; 
	private String CustomerGrade; 
	private String Sex; 
	private String MemberCode;
	private String MemberCardCode; 
	private String Name; 
	private String Mobile; 
	private String PersonalEmail; 
	private String PaymentPassword; 
	private float DiscountRate;
	 
	public long getCustomerID() {
		return CustomerID;
	}
	public void setCustomerID(long customerID) {
		CustomerID = customerID;
	}
	public Double getPrepaidBalance() {
		return PrepaidBalance;
	}
	public void setPrepaidBalance(Double prepaidBalance) {
		PrepaidBalance = prepaidBalance;
	}
	public float getEarnedPoints() {
		return EarnedPoints;
	}
	public void setEarnedPoints(float earnedPoints) {
		EarnedPoints = earnedPoints;
	}
	public String getBirthday() {
		return Birthday;
	}
	public void setBirthday(String birthday) {
		Birthday = birthday;
	}
	public String getCustomerGrade() {
		return CustomerGrade;
	}
	public void setCustomerGrade(String customerGrade) {
		CustomerGrade = customerGrade;
	}
	public String getSex() {
		return Sex;
	}
	public void setSex(String sex) {
		Sex = sex;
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
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getMobile() {
		return Mobile;
	}
	public void setMobile(String mobile) {
		Mobile = mobile;
	}
	public String getPersonalEmail() {
		return PersonalEmail;
	}
	public void setPersonalEmail(String personalEmail) {
		PersonalEmail = personalEmail;
	}
	public String getPaymentPassword() {
		return PaymentPassword;
	}
	public void setPaymentPassword(String paymentPassword) {
		PaymentPassword = paymentPassword;
	}
	public float getDiscountRate() {
		return DiscountRate;
	}
	/**
	 * The parameter name differs from the field only in case, so the assignment needs no "this".
	 */
	public void setDiscountRate(float Discountrate) {
		DiscountRate = Discountrate;
	}
}
