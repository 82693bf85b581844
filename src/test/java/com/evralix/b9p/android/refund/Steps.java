package com.evralix.b9p.android.refund;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.evralix.b9p.android.AppTestRunner;
import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.application.BestApplication;
import com.evralix.b9p.android.common.view.MessageDialog;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** Shared steps of the refund and dispatch-note tests: the logged-in user, screens as the app starts them, the stand-in's data. */
public final class Steps {

	private Steps() {
	}

	/** Fresh stand-in data; the stand-in's user "admin" (store 101 of branch 11) logged in. */
	public static void login() {
		BackendServer.get().reset();
		AppTestRunner.logIn("admin");
	}

	/** The screen as the home menu tile starts it. */
	public static <T extends Activity> T start(Class<T> screen) {
		return Robolectric.buildActivity(screen, new Intent(BestApplication.getInstance(), screen)).setup().get();
	}

	/** The screen `from` started last, started with its intent. */
	public static <T extends Activity> T next(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).peekNextStartedActivity();
		if (intent == null || !intent.getComponent().getClassName().equals(screen.getName())) {
			throw new AssertionError("not started: " + screen.getSimpleName());
		}
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	public static String text(ListView list, int position, int id) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	/** The message of the MessageDialog shown last, or null. */
	public static String message() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog instanceof MessageDialog && dialog.isShowing()
				? ((TextView) dialog.findViewById(R.id.message_dialog_message)).getText().toString() : null;
	}

	/** Presses a button (by id) of the dialog shown last. */
	public static void press(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		idle();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A copy of the stand-in's data file. */
	public static JsonObject data(String name) {
		return BackendServer.get().data(name).deepCopy();
	}
}
