/*
 * Carries a customer record with a membership flag, created and last-used dates, the creating
 * employee, department, company, primary flag, note, identification number, sex ID, birthday,
 * WeChat handle, referee employee and version. Each data field is private and reached through a
 * plain getter and setter with no validation, so values such as null strings or a zero ID are
 * stored as given. Dates and the birthday are kept as strings and are not parsed here. Because it
 * implements Serializable, instances can go through Java object serialization.
 */
package com.evralix.b9p.android.storedirect.vo;

import java.io.Serializable;

public class StoreCustomerVo implements Serializable{
    /**
     * Java serialization compares this value when it reads an object back, so changing it makes
     * objects written under the old value fail with InvalidClassException.
     */
    private static final long serialVersionUID = 7102918424779043339L;

    private long CustomerID;

    private String Name;

    private boolean IsMember;

    /**
     * Kept as a String, so its format is whatever the caller stores, and this class does no
     * ordering or date arithmetic on it.
     */
    private String CreatedDate;

    private String LastUsedDate;

    private String CreatedEmployeeName;

    private String DepartmentName;

    private String CompanyName;

    private boolean IsPrimary;

    private String Note;
    private String IdentificationNo;

    /**
     * An int that defaults to 0 until set; this class gives its values no meaning.
     */
    private int SexID;

    private String Birthday;

    private String WeChat;

    /**
     * Defaults to 0 and is set separately from RefereeEmployeeName, so nothing here keeps the two
     * consistent.
     */
    private long RefereeEmployeeID;

    private int Version;

    private String RefereeEmployeeName;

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

    public boolean isIsMember() {
        return IsMember;
    }

    /**
     * The parameter has the same name as the field, so the this. prefix is required; without it
     * the parameter would be assigned to itself and the field would stay false.
     */
    public void setIsMember(boolean IsMember) {
        this.IsMember = IsMember;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String CreatedDate) {
        this.CreatedDate = CreatedDate;
    }

    public String getLastUsedDate() {
        return LastUsedDate;
    }

    public void setLastUsedDate(String LastUsedDate) {
        this.LastUsedDate = LastUsedDate;
    }

    public String getCreatedEmployeeName() {
        return CreatedEmployeeName;
    }

    public void setCreatedEmployeeName(String CreatedEmployeeName) {
        this.CreatedEmployeeName = CreatedEmployeeName;
    }

    public String getDepartmentName() {
        return DepartmentName;
    }

    public void setDepartmentName(String DepartmentName) {
        this.DepartmentName = DepartmentName;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String CompanyName) {
        this.CompanyName = CompanyName;
    }

    public boolean isIsPrimary() {
        return IsPrimary;
    }

    public void setIsPrimary(boolean IsPrimary) {
        this.IsPrimary = IsPrimary;
    }

    public String getNote() {
        return Note;
    }

    public void setNote(String Note) {
        this.Note = Note;
    }

    public String getIdentificationNo() {
        return IdentificationNo;
    }

    public void setIdentificationNo(String IdentificationNo) {
        this.IdentificationNo = IdentificationNo;
    }

    public int getSexID() {
        return SexID;
    }

    public void setSexID(int SexID) {
        this.SexID = SexID;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String Birthday) {
        this.Birthday = Birthday;
    }

    public String getWeChat() {
        return WeChat;
    }

    public void setWeChat(String WeChat) {
        this.WeChat = WeChat;
    }

    public long getRefereeEmployeeID() {
        return RefereeEmployeeID;
    }

    public void setRefereeEmployeeID(long RefereeEmployeeID) {
        this.RefereeEmployeeID = RefereeEmployeeID;
    }

    public int getVersion() {
        return Version;
    }

    public void setVersion(int Version) {
        this.Version = Version;
    }

    public String getRefereeEmployeeName() {
        return RefereeEmployeeName;
    }

    public void setRefereeEmployeeName(String RefereeEmployeeName) {
        this.RefereeEmployeeName = RefereeEmployeeName;
    }

}
