/*
 * Abstract service that holds a target URL and a callback listener for subclasses. The URL is
 * fixed at construction. The listener stays null until setCallBack is called, so it should be set
 * before getData runs.
 */
package com.evralix.mobile.android.core.service;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 基础服务类
 *
 */
public abstract class BaseService{
    protected String url;
    /**
     * This is a raw type, so any ResponseVO subtype can be delivered through it without a
     * compile-time check.
     */
    protected ServiceCallBackListener listener;

    /**
     * 构造函数
     * @param url
     */
    public BaseService(String url){
        this.url = url;
    }

    /**
     * 设置回调接口
     * @param serviceCallBackListener
     */
    public void setCallBack(ServiceCallBackListener serviceCallBackListener) {
        this.listener = serviceCallBackListener;
    }

    public abstract void getData(List<NameValuePair> postData);

}
