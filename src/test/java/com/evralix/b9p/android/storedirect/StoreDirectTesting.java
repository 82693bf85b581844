package com.evralix.b9p.android.storedirect;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evralix.b9p.android.AppTestRunner;
import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.application.BestApplication;
import com.evralix.b9p.android.common.constant.ApplConst;
import com.evralix.b9p.android.storedirect.handler.ProductListActivity;
import com.evralix.b9p.android.storedirect.handler.StoreDirectManageActivity;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** What the store-sales tests share: the logged-in user, the home tile's start, screens and dialogs. */
final class StoreDirectTesting {

	private StoreDirectTesting() {
	}

	/** Fresh stand-in data, empty cart, and the stand-in's user "admin" (store 101 of branch 11) logged in. */
	static BestApplication login() {
		BackendServer.get().reset();
		ProductListActivity.mCartList.clear();
		ProductListActivity.mPromotionProductList.clear();
		ProductListActivity.mPromotionGiftList.clear();
		ProductListActivity.mLargeSpendingList.clear();
		AppTestRunner.logIn("admin");
		return BestApplication.getInstance();
	}

	/** The stand-in's store-sales data as it is now (a copy). */
	static JsonObject serverData() {
		return BackendServer.get().data("storedirect").deepCopy();
	}

	/** The home tile: B9PsaleStoreRetail sets channel StoreDirect, B9PsaleCallCenter StorePhone, then opens the module menu. */
	static StoreDirectManageActivity openTile(String channel) {
		ApplConst.Store_ChannelCode = channel;
		return Robolectric.buildActivity(StoreDirectManageActivity.class).setup().get();
	}

	private static final Map<Activity, Intent> started = new HashMap<Activity, Intent>();

	/** Starts the screen the activity last started (as Android would), with that intent. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
			throw new AssertionError("expected " + type.getSimpleName() + ", got " + intent);
		}
		T child = Robolectric.buildActivity(type, intent).setup().get();
		started.put(child, intent);
		return child;
	}

	/** Hands a finished screen's result to the screen that started it for a result. */
	static void finishInto(Activity child, Activity parent) {
		if (!child.isFinishing()) {
			throw new AssertionError(child.getClass().getSimpleName() + " did not finish");
		}
		shadowOf(parent).receiveResult(started.remove(child), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		AppTestRunner.waitFor(() -> true);
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		AppTestRunner.waitFor(() -> true);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static boolean shown(Activity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** Waits for a dialog other than a progress dialog to be showing, and returns it. */
	static Dialog dialog() {
		AppTestRunner.waitFor(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return d != null && d.isShowing() && !(d instanceof android.app.ProgressDialog);
		});
		return ShadowDialog.getLatestDialog();
	}

	/** Presses a message box's positive button. */
	static void positive(Dialog d) {
		d.findViewById(R.id.message_dialog_positive).performClick();
		AppTestRunner.waitFor(() -> true);
	}

	/** The text of a showing message box (title and message). */
	static String message(Dialog d) {
		StringBuilder sb = new StringBuilder();
		collect(d.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		if (v instanceof TextView) {
			sb.append(((TextView) v).getText()).append('|');
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				collect(((android.view.ViewGroup) v).getChildAt(i), sb);
			}
		}
	}

	/** Waits until no progress dialog is showing (the request answered). */
	static void settle() {
		AppTestRunner.waitFor(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return !(d instanceof android.app.ProgressDialog) || !d.isShowing();
		});
	}
}
