package com.evralix.mobile.android.core.service;

import com.evralix.mobile.android.core.exception.ServiceException;
import com.evralix.mobile.android.core.vo.ResponseVO;

/**
 * Unlike BaseCallbackListener, both methods must be implemented, and success always delivers a
 * ResponseVO.
 */
public interface ServiceCallBackListener {
    void onSuccess(ResponseVO object);

    void onFailure(ServiceException e);
}
