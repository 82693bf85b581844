package com.evralix.b9p.android.reports;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evralix.b9p.android.AppTestRunner;
import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.application.BestApplication;
import com.evralix.b9p.android.main.handler.MainReportActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** Logs a user of the stand-in in, opens the report hub as the home tile does, and runs a report from its condition panel. */
public abstract class ReportTestBase {

	protected MainReportActivity hub;

	@Before
	public void resetServer() {
		BackendServer.get().reset();
	}

	/** The hub, once its branches have come. */
	protected MainReportActivity openHub(String userName) {
		AppTestRunner.logIn(userName);
		BestApplication.getInstance().setBranchs(null);
		hub = Robolectric.buildActivity(MainReportActivity.class).setup().get();
		AppTestRunner.waitFor(() -> BestApplication.getInstance().getBranchs() != null);
		return hub;
	}

	/** Taps the hub's row of the report and returns its condition panel. */
	protected View select(int nameRes) {
		ListView list = hub.findViewById(R.id.main_report_list);
		String name = hub.getString(nameRes);
		for (int i = 0; i < list.getCount(); i++) {
			if (name.equals(((com.evralix.b9p.android.reports.vo.ReportItem) list.getItemAtPosition(i)).getName())) {
				list.performItemClick(null, i, i);
				shadowOf(Looper.getMainLooper()).idle();
				return hub.findViewById(R.id.main_report_right_container);
			}
		}
		throw new AssertionError("no report " + name);
	}

	/** Taps the panel's search button and starts the report screen the hub opens, waiting for its answer. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T search(View panel, int buttonId) {
		panel.findViewById(buttonId).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(hub).getNextStartedActivity();
		assertNotNull(intent);
		return (T) start(intent);
	}

	/** Starts a screen from its intent and waits until its progress dialog has gone. */
	protected static Activity start(Intent intent) {
		Class<? extends Activity> type;
		try {
			type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		AppTestRunner.waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
		return activity;
	}

	/** The texts of a list row's TextViews, in layout order. */
	protected static List<String> texts(View row) {
		List<String> texts = new ArrayList<String>();
		collect(row, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view instanceof TextView) {
			texts.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	/** Row i of a list, as its adapter builds it. */
	protected static List<String> row(ListView list, int i) {
		return texts(list.getAdapter().getView(i, null, list));
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
