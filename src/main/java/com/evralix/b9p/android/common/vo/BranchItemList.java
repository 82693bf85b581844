/*
 * Wrapper holding a list of BranchItem records in its Table field.
 */
package com.evralix.b9p.android.common.vo;

import java.util.List;

public class BranchItemList {

    private List<BranchItem> Table;

    public List<BranchItem> getTable() {
        return Table;
    }

    public void setTable(List<BranchItem> table) {
        Table = table;
    }
}
