/*
 * Holds a list of BigWareHouseStockTransferVO rows in one Table field, which is null until
 * setTable runs.
 */
package com.evralix.b9p.android.reports.vo;

import java.util.List;

public class BigWareHouseStockTransferVOList {
    private List<BigWareHouseStockTransferVO> Table;

    public List<BigWareHouseStockTransferVO> getTable() {
        return Table;
    }

    public void setTable(List<BigWareHouseStockTransferVO> table) {
        Table = table;
    }
}
