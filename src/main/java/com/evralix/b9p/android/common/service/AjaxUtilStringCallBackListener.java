/*
 * Receives the response body as raw text, or a ServiceException when the request fails.
 */
package com.evralix.b9p.android.common.service;

import com.evralix.mobile.android.core.exception.ServiceException;


public interface AjaxUtilStringCallBackListener {

	public void onSuccess(String result);
	
	public void onFailure(ServiceException serviceException);
}
