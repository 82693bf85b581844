/*
 * Drives LoginServiceImpl's registration-ID upload against a freshly reset BackendServer with user
 * admin logged in. The result arrives through the callback listener, and the test waits until it
 * does. The test then reads the identity the server stored and uploads the same ID again, which
 * must answer code -2.
 */
package com.evralix.b9p.android.login.service;

import static org.junit.Assert.assertEquals;

import com.evralix.b9p.android.AppTestRunner;
import com.evralix.b9p.android.common.listener.GetCallBackListener;
import com.evralix.b9p.android.common.vo.ResultVO;
import com.evralix.mobile.android.core.exception.ServiceException;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import backend.BackendServer;

/** The push registration ID upload after login, through AjaxUtilImpl to SaveUserIdentityValue.ashx. */
@RunWith(AppTestRunner.class)
public class LoginServiceImplTest {

	/**
	 * Written only by the success callback and polled by upload. It is cleared before each call so
	 * that an earlier upload's result cannot end the wait.
	 */
	private ResultVO result;

	@Before
	public void setUp() {
		BackendServer.get().reset();
		AppTestRunner.logIn("admin");
	}

	private int upload(String registrationID) {
		result = null;
		LoginService service = new LoginServiceImpl();
		service.setUserUploadRegistrationIDCallBackListener(new GetCallBackListener() {
			@Override
			public void OnSuccess(ResultVO vo) {
				result = vo;
			}

			@Override
			public void OnFailure(ServiceException ex) {
				// A failure fails the test with the server's error message, because result would
				// otherwise stay null.
				throw new AssertionError(ex.getErrorVO().getErrormessage());
			}
		});
		service.UserUploadRegistrationID(registrationID);
		AppTestRunner.waitFor(() -> result != null);
		return result.getCode();
	}

	@Test
	public void uploadStoresTheIdentityOnceForTheLoggedInUser() {
		assertEquals(1, upload("1a0018970a8b2c3d4e5"));
		JsonObject stored = BackendServer.get().data("core").getAsJsonArray("identities").get(0).getAsJsonObject();
		assertEquals("1001", stored.get("UserID").getAsString());
		assertEquals("Android", stored.get("Platform").getAsString());

		assertEquals(-2, upload("1a0018970a8b2c3d4e5"));
	}
}
