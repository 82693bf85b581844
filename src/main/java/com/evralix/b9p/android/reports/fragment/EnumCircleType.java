/*
 * Period types, each pairing a one-letter code with the label a user sees.
 */
package com.evralix.b9p.android.reports.fragment;

/**
 * 周期类型：月、周、季度、半年、年、天
 */
public enum EnumCircleType {

    MONTH("M","月"),
    WEEK("W","周"),
    SEASON("Q","季度"),
    HALFYEAR("H","半年"),
    YEAR("Y","年"),
    Day("D","天(请输入天数)");


    private String code;
    private String text;

    EnumCircleType(String code, String text) {
        this.code = code;
        this.text = text;
    }

    /**
     * Matches the code exactly and case-sensitively, so "D" gives Day, while "d", an unknown code
     * or null falls back to MONTH.
     */
    public static EnumCircleType valueof(String code) {
        for (EnumCircleType temp : values()) {
            if (temp.code.equals(code)) {
                return temp;
            }
        }
        return MONTH;
    }

    public String getCode() {
        return code;
    }

    public String getText() {
        return text;
    }

}
