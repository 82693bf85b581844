package com.evralix.b9p.android.reports.vo;

/**
 * A report of the report list: its permission code and the name shown.
 */
public class ReportItem {

    private String code;
    private String name;

    public ReportItem(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
