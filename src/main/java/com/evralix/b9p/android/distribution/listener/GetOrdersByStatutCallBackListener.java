/*
 * Receives the result of listing orders by status: the reply as a ResultVO on success, or a
 * ServiceException on failure.
 */
package com.evralix.b9p.android.distribution.listener;

import com.evralix.b9p.android.common.vo.ResultVO;
import com.evralix.mobile.android.core.exception.ServiceException;

public interface GetOrdersByStatutCallBackListener {

    public void OnSuccess(ResultVO resultVo);

    public void OnFailure(ServiceException se);
}
