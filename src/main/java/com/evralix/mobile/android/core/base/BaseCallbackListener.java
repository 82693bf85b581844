package com.evralix.mobile.android.core.base;

import com.evralix.mobile.android.core.exception.ServiceException;

/**
 * Subclasses must implement onSuccess; if onFailure is not overridden, failures are silently
 * ignored.
 */
public abstract class BaseCallbackListener<T> {
	/**
	 * 请求成功后回调
	 * @param obj 请求返回的内容
	 */
    public abstract void onSuccess(T obj);
	/**
	 * 请求失败后回调，默认情况下不做处理
	 * @param ex 异常
	 */
    public void onFailure(ServiceException ex)
    {
    }
}
