/*
 * Holds an employee's ID, full name, name initials, mobile number and version as a plain mutable
 * bean. The fields start as 0 or null and change only through setters, which store values without
 * checks.
 */
package com.evralix.b9p.android.storedirect.vo;

public class StoreEmployeeVo {

    private long EmployeeID;

    private String EmployeeName;

    private String NameInitials;

    private String Mobile;

    private int Version;

    public long getEmployeeID() {
        return EmployeeID;
    }

    /**
     * The this. prefix is what separates the field from the same-named parameter; without it,
     * EmployeeID would stay unchanged.
     */
    public void setEmployeeID(long EmployeeID) {
        this.EmployeeID = EmployeeID;
    }

    public String getEmployeeName() {
        return EmployeeName;
    }

    public void setEmployeeName(String EmployeeName) {
        this.EmployeeName = EmployeeName;
    }

    public String getNameInitials() {
        return NameInitials;
    }

    public void setNameInitials(String NameInitials) {
        this.NameInitials = NameInitials;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public int getVersion() {
        return Version;
    }

    public void setVersion(int Version) {
        this.Version = Version;
    }

}
