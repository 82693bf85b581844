/*
 * Result holder pairing a numeric code with a JSON payload.
 */
package com.evralix.b9p.android.common.vo;

import com.google.gson.JsonObject;

public class ResultVO {
    private int Code;
    private JsonObject Data;

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public JsonObject getData() {
        return Data;
    }

    public void setData(JsonObject data) {
        Data = data;
    }

    /**
     * Zero and positive codes count as success. Through getMsg, only positive codes have message
     * text; others give an empty string.
     */
    public boolean isSuccess(){
        return Code >= 0;
    }
    public String getMsg(){
        return ErrorCode.getErrorMsgByCode(Code);
    }
}
