/*
 * Holds one customer's ID, name, membership flag, member code, earned points and member card code
 * as a mutable bean. Each private field is read and written only through its own getter and
 * setter, with no checks or derived values. Unlike StoreCustomerVo, it does not implement
 * Serializable.
 */
package com.evralix.b9p.android.storedirect.vo;

public class StoreCustomerInfoVo {

    private long CustomerID;

    private String Name;

    private boolean IsMember;

    private String MemberCode;

    private int EarnedPoints;

    private String MemberCardCode;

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

    /**
     * The getter keeps the whole field name after the "is" prefix, so it is named isIsMember; it
     * returns false until setIsMember is called.
     */
    public boolean isIsMember() {
        return IsMember;
    }

    public void setIsMember(boolean IsMember) {
        this.IsMember = IsMember;
    }

    public String getMemberCode() {
        return MemberCode;
    }

    public void setMemberCode(String MemberCode) {
        this.MemberCode = MemberCode;
    }

    public int getEarnedPoints() {
        return EarnedPoints;
    }

    public void setEarnedPoints(int EarnedPoints) {
        this.EarnedPoints = EarnedPoints;
    }

    public String getMemberCardCode() {
        return MemberCardCode;
    }

    public void setMemberCardCode(String MemberCardCode) {
        this.MemberCardCode = MemberCardCode;
    }

}
