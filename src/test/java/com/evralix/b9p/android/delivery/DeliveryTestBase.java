package com.evralix.b9p.android.delivery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evralix.b9p.android.AppTestRunner;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.delivery.shipping.handler.OrderConfirmActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** The stand-in's user "admin" (employee 2001 of store 101, branch 11) logged in; the stand-in's data fresh. */
@RunWith(AppTestRunner.class)
public abstract class DeliveryTestBase {

	@Before
	public void logIn() {
		BackendServer.get().reset();
		AppTestRunner.logIn("admin");
	}

	/** An order as the stand-in now holds it. */
	protected static JsonObject order(String orderCode) {
		for (JsonElement o : BackendServer.get().data("delivery").getAsJsonArray("orders")) {
			if (o.getAsJsonObject().get("OrderCode").getAsString().equals(orderCode)) {
				return o.getAsJsonObject();
			}
		}
		throw new AssertionError(orderCode);
	}

	/** Opens an order as the task list does; waits until it is shown. */
	protected static OrderConfirmActivity open(String orderCode, String orderShippingID, String viewType) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderConfirmActivity.class);
		intent.putExtra("OrderCode", orderCode);
		intent.putExtra("OrderShippingID", orderShippingID);
		intent.putExtra("viewType", viewType);
		intent.putExtra("IsPointOrder", 0);
		intent.putExtra("PointAmount", 0.0);
		OrderConfirmActivity confirm = start(OrderConfirmActivity.class, intent);
		ListView items = confirm.findViewById(R.id.listItem);
		AppTestRunner.waitFor(() -> items.getAdapter() != null);
		return confirm;
	}

	/** Signs on the signature pad now shown and confirms it. */
	protected static void sign() {
		Dialog pad = latestDialog();
		View view = pad.findViewById(R.id.sign_pad);
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 120, 80, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 200, 60, 0));
		pad.findViewById(R.id.sign_ok).performClick();
		idle();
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
		idle();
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
		idle();
	}

	protected static void idle() {
		AppTestRunner.waitFor(() -> true);
	}

	/** Presses a dialog's button (AlertDialog, MessageDialog or v7 AlertDialog) as the user would. */
	protected static void press(Dialog dialog, int which) {
		if (dialog instanceof android.support.v7.app.AlertDialog) {
			((android.support.v7.app.AlertDialog) dialog).getButton(which).performClick();
		} else {
			((android.app.AlertDialog) dialog).getButton(which).performClick();
		}
		idle();
	}

	protected static Dialog latestDialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** Every text shown under root, one per line. */
	protected static String allText(View root) {
		if (root instanceof TextView) {
			return ((TextView) root).getText() + "\n";
		}
		StringBuilder text = new StringBuilder();
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				text.append(allText(((ViewGroup) root).getChildAt(i)));
			}
		}
		return text.toString();
	}

	protected static View root(Activity activity) {
		return activity.getWindow().getDecorView();
	}
}
