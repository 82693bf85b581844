/*
 * Bundles every field of one customer save as a plain bean with a getter and setter per field and
 * no checks, so the 0 and null meanings noted on the fields hold only if the code that fills it
 * keeps them.
 */
package com.evralix.b9p.android.storedirect.vo;

/**
 * 新增或修改顾客/会员的提交内容（CustomerSaveOrUpdate），每项作为一个表单字段提交。
 */
public class StoreUpdateMemberVo {

	/** 手机号 **/
	private String MobilePhone;
	/** 姓名 **/
	private String Name;
	/** 出生年，0 为未填 **/
	private int BirthYear;
	/** 出生月 1-12，0 为未填 **/
	private int BirthMonth;
	/** 会员卡号 **/
	private String MemberCardCode;
	/** 身份证号 **/
	private String IdentityNo;
	/** 性别 1 男 2 女 3 保密 **/
	private int SexID;
	/** 微信 **/
	private String Wechat;
	/** 推荐员工ID，0 为无 **/
	private long RefereeEmployeeID;
	/** 关联订单号 **/
	private String OrderCode;
	/** 备注 **/
	private String Note;
	/** true：会员 **/
	private boolean Member;
	/**
	 * The five ID fields from UserID to DepartmentID are Strings, unlike the long CustomerID and
	 * RefereeEmployeeID, so they go out as whatever text they were given.
	 */
	private String UserID;
	private String ChannelCode;
	private String CorporationID;
	private String BranchID;
	private String DepartmentID;
	/** 0 为新增 **/
	private long CustomerID;
	/** 顾客版本号 **/
	private int Version;

	public String getMobilePhone() {
		return MobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		MobilePhone = mobilePhone;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	/**
	 * Left unset, BirthYear and BirthMonth stay at the int default 0, which the field comments
	 * treat as not filled in.
	 */
	public int getBirthYear() {
		return BirthYear;
	}

	public void setBirthYear(int birthYear) {
		BirthYear = birthYear;
	}

	public int getBirthMonth() {
		return BirthMonth;
	}

	/**
	 * Nothing here enforces 1-12: any int is stored as given.
	 */
	public void setBirthMonth(int birthMonth) {
		BirthMonth = birthMonth;
	}

	public String getMemberCardCode() {
		return MemberCardCode;
	}

	public void setMemberCardCode(String memberCardCode) {
		MemberCardCode = memberCardCode;
	}

	public String getIdentityNo() {
		return IdentityNo;
	}

	public void setIdentityNo(String identityNo) {
		IdentityNo = identityNo;
	}

	public int getSexID() {
		return SexID;
	}

	public void setSexID(int sexID) {
		SexID = sexID;
	}

	public String getWechat() {
		return Wechat;
	}

	public void setWechat(String wechat) {
		Wechat = wechat;
	}

	/**
	 * Returns 0, meaning no referee, for a bean that never calls setRefereeEmployeeID.
	 */
	public long getRefereeEmployeeID() {
		return RefereeEmployeeID;
	}

	public void setRefereeEmployeeID(long refereeEmployeeID) {
		RefereeEmployeeID = refereeEmployeeID;
	}

	public String getOrderCode() {
		return OrderCode;
	}

	public void setOrderCode(String orderCode) {
		OrderCode = orderCode;
	}

	public String getNote() {
		return Note;
	}

	public void setNote(String note) {
		Note = note;
	}

	/**
	 * Named isMember, the bean convention for a boolean, rather than getMember.
	 */
	public boolean isMember() {
		return Member;
	}

	public void setMember(boolean member) {
		Member = member;
	}

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

	public String getChannelCode() {
		return ChannelCode;
	}

	public void setChannelCode(String channelCode) {
		ChannelCode = channelCode;
	}

	public String getCorporationID() {
		return CorporationID;
	}

	public void setCorporationID(String corporationID) {
		CorporationID = corporationID;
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

	/**
	 * 0 marks a customer not yet saved; any other value names the customer whose record is
	 * changed.
	 */
	public long getCustomerID() {
		return CustomerID;
	}

	public void setCustomerID(long customerID) {
		CustomerID = customerID;
	}

	public int getVersion() {
		return Version;
	}

	public void setVersion(int version) {
		Version = version;
	}
}
