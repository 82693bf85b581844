package com.evralix.mobile.android.core.service;

import com.evralix.mobile.android.core.exception.ServiceException;
import com.evralix.mobile.android.core.vo.ResponseVO;

/**
 * Unlike BaseCallbackListener, both methods must be implemented, and success always delivers a
 * ResponseVO (callers may name its exact type, e.g. ServiceCallBackListener<ResponseVO<X>>).
 */
public interface ServiceCallBackListener<T extends ResponseVO> {
    void onSuccess(T object);

    void onFailure(ServiceException e);
}
