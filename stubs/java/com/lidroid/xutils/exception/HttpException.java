/*
 * Stand-in for xUtils 2's com.lidroid.xutils.exception.HttpException (the library is not served here): the failure handed to
 * RequestCallBack.onFailure, with the HTTP status when the server answered one (0 when it did not answer).
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

	private static final long serialVersionUID = 1L;

	private final int exceptionCode;

	public HttpException(int exceptionCode, String message) {
		super(message);
		this.exceptionCode = exceptionCode;
	}

	public HttpException(Throwable cause) {
		super(cause.getMessage(), cause);
		this.exceptionCode = 0;
	}

	public int getExceptionCode() {
		return exceptionCode;
	}
}
