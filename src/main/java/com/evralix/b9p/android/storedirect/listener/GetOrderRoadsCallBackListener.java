/*
 * Callback for a roads request: OnSuccess gets the reply together with a title key string, and
 * OnFailure gets the service exception.
 */
package com.evralix.b9p.android.storedirect.listener;

import com.evralix.b9p.android.common.vo.ResultVO;
import com.evralix.mobile.android.core.exception.ServiceException;

public interface GetOrderRoadsCallBackListener {
	
	public void OnSuccess(ResultVO result,String TitleKey);
	
	public void OnFailure(ServiceException e);
}
