/*
 * Receives the result of the order-status list request: the reply as a ResultVO on success, or a
 * ServiceException on failure.
 */
package com.evralix.b9p.android.distribution.listener;

import com.evralix.b9p.android.common.vo.ResultVO;
import com.evralix.mobile.android.core.exception.ServiceException;

public interface GetOrderStatusListCallBackListener {
    public void OnSuccess(ResultVO result);

    public void OnFailure(ServiceException se);
}
