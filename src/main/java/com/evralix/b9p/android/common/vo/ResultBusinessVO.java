package com.evralix.b9p.android.common.vo;

/**
 * An .ashx answer read without fixing the type of Data, to see whether Data came at all before it is read as a JSON object
 * (ResultVO).
 */
public class ResultBusinessVO {
    private int Code;
    private Object Data;

    public int getCode() {
        return Code;
    }

    public Object getData() {
        return Data;
    }
}
