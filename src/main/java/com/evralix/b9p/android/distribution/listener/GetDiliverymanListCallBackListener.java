/*
 * Callback for the delivery-staff list request: OnSuccess receives the reply as a ResultVO, and
 * OnFailure receives the ServiceException.
 */
package com.evralix.b9p.android.distribution.listener;

import com.evralix.b9p.android.common.vo.ResultVO;
import com.evralix.mobile.android.core.exception.ServiceException;

public interface GetDiliverymanListCallBackListener {

    public void OnSuccess(ResultVO result);

    public void OnFailure(ServiceException se);

}
