package com.evralix.b9p.android.delivery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evralix.b9p.android.AppTestRunner;
import com.evralix.b9p.android.common.application.BestApplication;
import com.evralix.b9p.android.login.vo.BestUserVO;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Delivery employee 101 of department 11, branch 1, logged in; the stand-in's data fresh. */
@RunWith(AppTestRunner.class)
public abstract class DeliveryTestBase {

	@Before
	public void logIn() {
		BackendServer.get().reset();
		BestUserVO user = new BestUserVO();
		user.setUserID("1001");
		user.setEmployeeID("101");
		user.setEmployeeName("配送员甲");
		user.setBranchID("1");
		user.setDepartmentID("11");
		user.setCorporationID("1");
		user.setQtyPrecision(2);
		user.setWipingZeroBase("0");
		user.setAliPayB9PEnabled(true);
		user.setWeChatPayB9PEnabled(true);
		BestApplication.getInstance().setUser(user);
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The screen `from` starts next (once its request is answered), started as the app would. */
	protected static <T extends Activity> T next(Activity from, Class<T> type) {
		AppTestRunner.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return start(type, intent);
	}

	/** Hands the child's result to its parent as Android would when the child finishes. */
	protected static void returnResult(Activity parent, Activity child) {
		Intent started = shadowOf(parent).getNextStartedActivityForResult().intent;
		shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		AppTestRunner.waitFor(() -> true);
	}

	protected static void waitForRows(ListView list, int rows) {
		AppTestRunner.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
	}

	protected static void waitForToast(String text) {
		AppTestRunner.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Row `position` of the list as drawn. */
	protected static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	protected static void click(View root, int id) {
		root.findViewById(id).performClick();
		AppTestRunner.waitFor(() -> true);
	}

	protected static Dialog latestDialog() {
		return ShadowDialog.getLatestDialog();
	}
}
