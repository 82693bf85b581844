package com.evralix.b9p.android.distribution;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evralix.b9p.android.AppTestRunner;
import com.evralix.b9p.android.R;
import com.evralix.b9p.android.distribution.handler.DistributionOrderInfoActivity;
import com.evralix.b9p.android.distribution.vo.OrderVo;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** Shared steps of the distribution tests: the logged-in user, screens as the app starts them, lists, dialogs, server data. */
public final class Screens {

	private Screens() {
	}

	/** Fresh server data and the stand-in's user "admin" (store 101 of branch 11) logged in. */
	public static void login() {
		BackendServer.get().reset();
		AppTestRunner.logIn("admin");
	}

	public static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The screen `from` started last, started with its intent. */
	public static <T extends Activity> T next(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return start(screen, intent);
	}

	/** The order's detail screen as the order list opens it. */
	public static DistributionOrderInfoActivity info(String orderCode) {
		JsonObject o = order(orderCode);
		OrderVo vo = new OrderVo();
		vo.setOrderCode(orderCode);
		vo.setOrderShippingID(o.get("OrderShippingID").getAsLong());
		vo.setCustomerID(o.get("CustomerID").getAsLong());
		vo.setIsPointOrder(o.get("IsPointOrder").getAsInt());
		DistributionOrderInfoActivity info = start(DistributionOrderInfoActivity.class,
				new Intent().putExtra("orderVo", vo));
		AppTestRunner.waitFor(() -> orderCode.equals(text(info, R.id.order_code)));
		return info;
	}

	/** Rows of the list's own adapter (without the pull-to-refresh header and load-more footer); -1 before it has one. */
	public static int count(ListView list) {
		ListAdapter adapter = list.getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		return adapter == null ? -1 : adapter.getCount();
	}

	/** The row at this list position (header included) as the list draws it. */
	public static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	public static String text(ListView list, int position, int id) {
		return ((TextView) row(list, position).findViewById(id)).getText().toString();
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public static void click(ListView list, int position) {
		list.performItemClick(row(list, position), position, position);
		idle();
	}

	public static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	/** Presses a button (by id) of the dialog shown last. */
	public static void press(int id) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(id).performClick();
		idle();
	}

	/** Waits for a dialog with this view to show, then gives the view's text. */
	public static String dialogText(int id) {
		AppTestRunner.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(id) != null);
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The stand-in's order with this code, as its data stands now (what later requests read). */
	public static JsonObject order(String code) {
		for (JsonElement e : data().getAsJsonArray("orders")) {
			if (e.getAsJsonObject().get("OrderCode").getAsString().equals(code)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** A copy of the stand-in's data. */
	public static JsonObject data() {
		return BackendServer.get().data("distribution").deepCopy();
	}

	/** Changes the stand-in's data (between requests, as the server changes it). */
	public static void edit(Consumer<JsonObject> edit) {
		BackendServer server = BackendServer.get();
		synchronized (server) {
			edit.accept(server.data("distribution"));
		}
	}

	public static List<String> names(ListView list, int id) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(text(list, i, id));
		}
		return names;
	}
}
