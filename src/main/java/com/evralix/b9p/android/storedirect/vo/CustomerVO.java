package com.evralix.b9p.android.storedirect.vo;

import java.io.Serializable;

/**
 * 顾客（会员）信息。门店销售各页面之间以 Intent extra 传递（"customerVO"、"Customer"），
 * 由 GetSOrderCustomerInfo 的 Table 行填充。
 */
public class CustomerVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 顾客ID **/
	private long CustomerID;
	/** 顾客名称 **/
	private String Name;
	/** 性别 **/
	private String Sex;
	/** 会员ID **/
	private String MemberCode;
	/** 会员积分 **/
	private int EarnedPoints;
	/** 会员卡号 **/
	private String MemberCardCode;
	/** 会员级别名称 **/
	private String CustomerGrade;
	/** 电话 **/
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

	public boolean isIsMember() {
		return IsMember;
	}

	public void setIsMember(boolean isMember) {
		IsMember = isMember;
	}
}
