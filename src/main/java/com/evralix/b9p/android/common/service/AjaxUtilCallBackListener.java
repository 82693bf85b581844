/*
 * Receives a request outcome already parsed into a ResultVO, or a ServiceException describing the
 * failure.
 */
package com.evralix.b9p.android.common.service;

import com.evralix.b9p.android.common.vo.ResultVO;
import com.evralix.mobile.android.core.exception.ServiceException;


public interface AjaxUtilCallBackListener {
	
	public void onSuccess(ResultVO resultVO);
	
	public void onFailure(ServiceException serviceException);
}
