/*
 * Sort direction for the ranking report, pairing a code stored in the search bundle with the label
 * shown in the selection dialog.
 */
package com.evralix.b9p.android.reports.fragment;

/**
 * Asc：升序
 * Desc：降序
 */
public enum EnumAscDesc {

    Asc("Asc","升序"),
    Desc("Desc","降序");

    private String code;
    private String text;

    EnumAscDesc(String code, String text) {
        this.code = code;
        this.text = text;
    }

    /**
     * Finds a constant by its code. An unknown or null code falls back to Desc.
     */
    public static EnumAscDesc valueof(String code) {
        for (EnumAscDesc temp : values()) {
            if (temp.code.equals(code)) {
                return temp;
            }
        }
        return Desc;
    }

    public String getCode() {
        return code;
    }

    public String getText() {
        return text;
    }

}
