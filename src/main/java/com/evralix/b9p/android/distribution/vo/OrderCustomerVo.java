/*
 * Serializable bean of customer fields. Each field has a plain getter and setter, with no checks
 * and no derived values. CustomerVO reuses all of it by subclassing.
 */
package com.evralix.b9p.android.distribution.vo;

import java.io.Serializable;

/**
 * @ClassName: OrderCustomerVo
 * @Description: 代表订单顾客代表VO
 */
public class OrderCustomerVo implements Serializable {

	/**
	 * A fixed id keeps serialized copies readable after compatible field changes. Changing the
	 * number makes streams written before the change fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/** 会员EmployeeID ID **/
	private long CustomerID;
	/** 会员名称 **/
	private String Name;
	/** 会员性别 **/
	private String Sex;
	/** 会员ID **/
	private String MemberCode;
	/** 会员积分 **/
	private int EarnedPoints;
	/** 会员卡ID **/
	private String MemberCardCode;
	/** 会员级别名称 **/
	private String CustomerGrade;
	/** 会员电话 **/
	private String Phone;
	/** 是否会员 **/
	private boolean IsMember;
	
	public long getCustomerID() {
		return CustomerID;
	}

	public void setCustomerID(long customerID) {
		CustomerID = customerID;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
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

	/**
	 * Points are a plain int that reads 0 until set, and no lower or upper bound is enforced.
	 */
	public int getEarnedPoints() {
		return EarnedPoints;
	}

	public void setEarnedPoints(int earnedPoints) {
		EarnedPoints = earnedPoints;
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

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	/**
	 * The flag reads false until setIsMember is called, so a freshly built customer counts as a
	 * non-member.
	 */
	public boolean isIsMember() {
		return IsMember;
	}

	public void setIsMember(boolean isMember) {
		IsMember = isMember;
	}

}
