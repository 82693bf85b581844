/*
 * Plain holder for one permission record: a code, a name, a display name and a parent module ID.
 * Each is a string exposed through a getter and setter, with no checks.
 */
package com.evralix.b9p.android.common.vo;

public class PermissionItem {
    private String PermissionCode;


    private String PermissionName;
    private String DisplayName;
    /**
     * Kept as a string, so any numeric parsing is left to callers.
     */
    private String ParentModuleID;

    public String getPermissionCode() {
        return PermissionCode;
    }

    public void setPermissionCode(String permissionCode) {
        PermissionCode = permissionCode;
    }

    public String getPermissionName() {
        return PermissionName;
    }

    public void setPermissionName(String permissionName) {
        PermissionName = permissionName;
    }

    public String getDisplayName() {
        return DisplayName;
    }

    public void setDisplayName(String displayName) {
        DisplayName = displayName;
    }

    public String getParentModuleID() {
        return ParentModuleID;
    }

    public void setParentModuleID(String parentModuleID) {
        ParentModuleID = parentModuleID;
    }
}
