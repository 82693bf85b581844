/*
 * Wrapper holding a list of PermissionItem records in its Table field.
 */
package com.evralix.b9p.android.common.vo;

import java.util.List;

public class PermissionItemList {

    private List<PermissionItem> Table;

    public List<PermissionItem> getTable() {
        return Table;
    }

    public void setTable(List<PermissionItem> table) {
        Table = table;
    }
}
