/*
 * Mutable holder for error details that a BaseException carries. getFormattedExceptionMessage
 * reads all six fields through these accessors. Unset strings stay null and print as "null", and
 * inserttodb defaults to false. The no-argument BaseException constructor sets only the code.
 */
package com.evralix.mobile.android.core.user.vo;

public class ErrorVO {
	protected String client;
	protected String code;
	protected String errormessage;
	protected String exceptiontype;
	protected String harddriver;
	protected boolean inserttodb;

	public String getClient() {
		return client;
	}

	public void setClient(String value) {
		this.client = value;
	}

	public String getHarddriver() {
		return harddriver;
	}

	public void setHarddriver(String value) {
		this.harddriver = value;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String value) {
		this.code = value;
	}

	/**
	 * The getter uses the "get" prefix instead of "is", so any tools that map properties by
	 * accessor name will see the property as "inserttodb".
	 */
	public boolean getInserttodb() {
		return inserttodb;
	}

	public void setInserttodb(boolean value) {
		this.inserttodb = value;
	}

	public String getExceptiontype() {
		return exceptiontype;
	}

	public void setExceptiontype(String value) {
		this.exceptiontype = value;
	}

	public String getErrormessage() {
		return errormessage;
	}

	public void setErrormessage(String value) {
		this.errormessage = value;
	}
}
