/*
 * Uploads a device registration ID for the logged-in user and reports the outcome through a
 * listener set beforehand. Each upload installs a callback on the shared AjaxUtil, builds userID,
 * identity and platform form fields, and posts them. Set the listener before posting, or results
 * are dropped.
 */
package com.evralix.b9p.android.login.service;

import com.evralix.b9p.android.common.application.BestApplication;
import com.evralix.b9p.android.common.constant.ApplConst;
import com.evralix.b9p.android.common.listener.GetCallBackListener;
import com.evralix.b9p.android.common.service.AjaxUtil;
import com.evralix.b9p.android.common.service.AjaxUtilCallBackListener;
import com.evralix.b9p.android.common.service.AjaxUtilImpl;
import com.evralix.b9p.android.common.vo.ResultVO;
import com.evralix.mobile.android.core.exception.ServiceException;
import com.evralix.mobile.android.core.user.vo.ErrorVO;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LoginServiceImpl implements LoginService {


	/**
	 * 用户上传注册ID
	 */
	private static final String urlUploadRegistrationID = "http://api.example:1003"
			+ "/CommonHandler/SaveUserIdentityValue.ashx";

	
	/**
	 * Read by the callback when the reply arrives, not when the post is made, so replacing it in
	 * between redirects the result; null means results are ignored.
	 */
	GetCallBackListener userUploadRegistrationIDCallBackListener  = null;

	@Override
	public void setUserUploadRegistrationIDCallBackListener(GetCallBackListener callBackListener) {
		userUploadRegistrationIDCallBackListener  = callBackListener;
	}

	AjaxUtil ajax = new AjaxUtilImpl();

	/**
	 * 上传注册ID
	 */
	@Override
	public void UserUploadRegistrationID(String registrationID) {

		// Re-registers the callback on every upload, replacing any earlier one on the shared ajax
		// instance.
		ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
			@Override
			public void onSuccess(ResultVO result) {
				if (userUploadRegistrationIDCallBackListener  != null) {
					try{
					userUploadRegistrationIDCallBackListener
							.OnSuccess(result);
					}catch(Exception e){
						// An exception from the listener's OnSuccess is wrapped as a
						// CommonException and sent to the same listener's OnFailure.
						e.printStackTrace();
						ErrorVO evo = new ErrorVO();
						evo.setErrormessage(e.getMessage());
						evo.setExceptiontype("CommonException");
						userUploadRegistrationIDCallBackListener
						.OnFailure(new ServiceException(evo));
					}
				}
			}

			@Override
			public void onFailure(ServiceException e) {
				if (userUploadRegistrationIDCallBackListener  != null) {

					userUploadRegistrationIDCallBackListener
							.OnFailure(e);
				}
			}
		});

		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		
		// Depends on getUser_2 returning a user at call time.
		nvps.add(new BasicNameValuePair("userID", String
				.valueOf(BestApplication.getInstance().getUser_2().getUserID())));
		nvps.add(new BasicNameValuePair("identity", registrationID));
		nvps.add(new BasicNameValuePair("platform", ApplConst.ClientPlat));

		ajax.post(urlUploadRegistrationID, nvps);
	}
}
