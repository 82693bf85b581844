/*
 * Declares how to register a result listener and upload a device registration ID for the current
 * user.
 */
package com.evralix.b9p.android.login.service;

import com.evralix.b9p.android.common.listener.GetCallBackListener;

public interface LoginService {

	
	/**
	 * 注册事件
	 */
	void setUserUploadRegistrationIDCallBackListener(GetCallBackListener callBackListener);
	
	
	/**
	 * 上传设备的注册ID
	 */
	void UserUploadRegistrationID(String registrationID);
	
}
