package com.evralix.mobile.android.core.vo;

/**
 * Answer of a service call (Index.aspx): code "0" is success, "-99" means the client version is too old; data is the
 * result, of the type the caller asks Gson for.
 */
public class ResponseVO<T> {
	private String code;
	private T data;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}
}
