/*
 * Contract for an asynchronous HTTP helper. A caller registers a listener, then calls post or get
 * with a URL and form parameters, and results arrive through the listener rather than as a return
 * value.
 */
package com.evralix.b9p.android.common.service;

import java.util.List;

import org.apache.http.NameValuePair;


public interface AjaxUtil {
	public void setAjaxUtilCallBackListener(
			AjaxUtilCallBackListener callBackListener);
	
	public void setAjaxUtilStringCallBackListener(
			AjaxUtilStringCallBackListener callBackListener);

	public void post(String url, List<NameValuePair> nvps);
	
	public void get(final String url, final List<NameValuePair> nvps);
}
