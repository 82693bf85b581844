/*
 * Drives the app's base service through the CheckUser method against the test back end
 * (BackendServer) and checks what reaches its callback. Each test resets the server's data and
 * builds a bare activity with the app theme. It then posts the login parameters and waits until
 * either onSuccess or onFailure has stored a result. The three cases are a matching password, a
 * wrong one, and a server reporting a newer client version.
 */
package com.evralix.b9p.android.common.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.evralix.b9p.android.AppTestRunner;
import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.constant.ApplConst;
import com.evralix.b9p.android.login.vo.BestUserListVO;
import com.evralix.b9p.android.login.vo.BestUserVO;
import com.evralix.mobile.android.core.exception.ServiceException;
import com.evralix.mobile.android.core.service.ServiceCallBackListener;
import com.evralix.mobile.android.core.vo.ResponseVO;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** The Index.aspx service call every screen makes, against the stand-in: CheckUser as the login screen posts it. */
@RunWith(AppTestRunner.class)
public class BaseB9PServiceTest {

	/**
	 * The service is given this activity; it also hosts any dialog the service shows.
	 */
	private Activity activity;
	/**
	 * Set only by the callbacks in checkUser, and checkUser waits until one of answer and failure
	 * is no longer null.
	 */
	private ResponseVO<?> answer;
	private ServiceException failure;

	@Before
	public void setUp() {
		// Each test calls reset on the shared server first, because tests such as the version test
		// change its data directly.
		BackendServer.get().reset();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The app's theme is applied before any call, because the service shows its update dialog
		// on this activity.
		activity.setTheme(R.style.AppTheme);
	}

	private void checkUser(String userName, String password) {
		// The TypeToken describes the response shape, so getData on the answer yields a
		// BestUserListVO, as the tests cast it.
		BaseB9PService service = new BaseB9PService(activity, new TypeToken<ResponseVO<BestUserListVO>>() {
		}.getType());
		service.setCallBack(new ServiceCallBackListener() {
			@Override
			public void onSuccess(ResponseVO object) {
				answer = object;
			}

			@Override
			public void onFailure(ServiceException e) {
				failure = e;
			}
		});
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("Method", "CheckUser"));
		// Param is built by string concatenation into JSON, so the user name and password must not
		// contain quotes or backslashes.
		parameters.add(new BasicNameValuePair("Param", "{\"userName\":\"" + userName + "\",\"Password\":\"" + password + "\"}"));
		service.getData(parameters);
		// The request answers off the main thread; waitFor idles the main looper until a callback
		// has run, and fails after 10 s.
		AppTestRunner.waitFor(() -> answer != null || failure != null);
	}

	@Test
	public void rightPasswordHandsTheListenerTheUserAndPermissions() {
		checkUser("admin", "123456");

		assertNull(failure);
		BestUserListVO data = (BestUserListVO) answer.getData();
		// One row in Table is the one matching user, and the values checked here are those the
		// server's core data holds for admin.
		assertEquals(1, data.getTable().size());
		BestUserVO user = data.getTable().get(0);
		assertEquals("1001", user.getUserID());
		assertEquals("张伟", user.getEmployeeName());
		assertEquals(2, user.getQtyPrecision());
		assertEquals(3, data.getTable1().size());
		assertTrue(data.getTable2().get(0).getPermissionCodes().contains("B9PsaleStoreProductReturnViewReturn"));
	}

	@Test
	public void wrongPasswordAnswersNoUser() {
		checkUser("admin", "wrong");

		assertNull(failure);
		// A wrong password is not a failure: the call succeeds and carries an empty user table.
		assertEquals(0, ((BestUserListVO) answer.getData()).getTable().size());
	}

	@Test
	public void outdatedClientGetsTheUpdateDialogAndAFailureAndRefusesAForeignPackage() {
		// Raising the server's currentVersion makes the client count as outdated, so the call goes
		// to onFailure.
		BackendServer.get().data("core").addProperty("currentVersion", "2.4.0");

		checkUser("admin", "123456");

		assertNull(answer);
		assertEquals("需要更新版本", failure.getErrorVO().getErrormessage());
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		assertTrue(dialog.isShowing());

		// the stand-in's update package is not signed as the app is: downloaded, checked and refused
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppTestRunner.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("安装包校验失败", ShadowToast.getTextOfLatestToast());
		// The refused package must not be left on storage under its download name.
		assertFalse(new File(ApplConst.SD_PATH, "updata.apk").exists());
	}
}
