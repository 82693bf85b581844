/*
 * Stand-in for xUtils 2's com.lidroid.xutils.http.ResponseInfo (the library is not served here): the answer handed to
 * RequestCallBack.onSuccess; the app reads its field result (the body text, or the downloaded file).
 */
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {

	public final T result;
	public final int statusCode;

	public ResponseInfo(T result, int statusCode) {
		this.result = result;
		this.statusCode = statusCode;
	}
}
