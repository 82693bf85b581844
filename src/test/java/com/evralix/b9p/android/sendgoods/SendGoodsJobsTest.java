/*
 * Drives the dispatch note screens, which hold a list whose contents follow the bottom tab and, on
 * the finished tab, a from-date. Setup logs in, opens the manager and waits for its progress
 * dialog. Every tab switch waits the same way because each one reloads the list. The receiving
 * test opens a note's product screen and confirms receipt. It then reads the server's stored note
 * and checks that the note has moved between the tabs.
 */
package com.evralix.b9p.android.sendgoods;

import static com.evralix.b9p.android.refund.Steps.click;
import static com.evralix.b9p.android.refund.Steps.data;
import static com.evralix.b9p.android.refund.Steps.message;
import static com.evralix.b9p.android.refund.Steps.next;
import static com.evralix.b9p.android.refund.Steps.press;
import static com.evralix.b9p.android.refund.Steps.start;
import static com.evralix.b9p.android.refund.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.evralix.b9p.android.AppTestRunner;
import com.evralix.b9p.android.R;
import com.evralix.b9p.android.refund.Steps;
import com.evralix.b9p.android.sendgoods.handler.SendGoodsManager;
import com.evralix.b9p.android.sendgoods.handler.SendGoodsProducts;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/** Dispatch notes from the home menu's "send_the_goods" tile: browse them by state and date, receive one into stock. */
@RunWith(AppTestRunner.class)
public class SendGoodsJobsTest {

	/**
	 * The date is formatted like the from-date field and the stored receive date, so both can be
	 * compared as text.
	 */
	private final String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	private SendGoodsManager manager;
	private ListView notes;

	@Before
	public void setUp() {
		Steps.login();
		manager = start(SendGoodsManager.class);
		notes = manager.findViewById(R.id.send_listview);
		// The first load shows a progress dialog, and the list is only read once that dialog has
		// hidden.
		AppTestRunner.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	private void tab(int id) {
		click(manager, id);
		// A tab switch reloads the list behind a progress dialog, so the wait keeps codes() from
		// reading the old rows.
		AppTestRunner.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	private List<String> codes() {
		List<String> codes = new ArrayList<String>();
		// Each code is read from a row view that Steps.text builds from the adapter, so the list
		// does not need to be laid out.
		for (int i = 0; i < notes.getAdapter().getCount(); i++) {
			codes.add(text(notes, i, R.id.sendgoods_deliverycode));
		}
		return codes;
	}

	private int statusImage(int position) {
		ImageView image = notes.getAdapter().getView(position, null, notes).findViewById(R.id.sendgoods_satus_img);
		// getCreatedFromResId returns the resource id the drawable came from, so icons can be
		// compared with R.drawable constants.
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void browsesDispatchNotesByStateAndDate() {
		// not yet out of the warehouse: approved and picked notes of this branch
		assertEquals(Arrays.asList("SD2025060101", "SD2025060102"), codes());
		// Approved and picked notes get different status icons on the same tab.
		assertEquals(R.drawable.passyes, statusImage(0));
		assertEquals(R.drawable.outof, statusImage(1));
		tab(R.id.bottom_deliverying);
		assertEquals(Arrays.asList("SD2025060201"), codes());
		assertEquals(R.drawable.ontheway, statusImage(0));
		// finished ones, received today by default, then from 2025-05-01 on
		tab(R.id.bottom_deliveryed);
		// The from-date row shows on the finished tab and defaults to today, when nothing has been
		// received yet.
		assertEquals(View.VISIBLE, manager.findViewById(R.id.receiver_time_linear).getVisibility());
		assertEquals(today, text(manager, R.id.send_deliveryed_fromtime));
		assertEquals(Arrays.asList(), codes());
		click(manager, R.id.send_deliveryed_fromtime);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The month argument is zero-based, so 4 selects the fifth month.
		picker.updateDate(2025, 4, 1);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppTestRunner.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("2025-05-01", text(manager, R.id.send_deliveryed_fromtime));
		// Moving the from-date earlier brings in one finished note.
		assertEquals(Arrays.asList("SD2025052001"), codes());
		assertEquals(R.drawable.isfinish, statusImage(0));
	}

	@Test
	public void receivesANoteOnItsWayIntoStock() {
		tab(R.id.bottom_deliverying);
		notes.performItemClick(null, 0, 0);
		SendGoodsProducts products = next(manager, SendGoodsProducts.class);
		ListView items = products.findViewById(R.id.lv);
		// The products load asynchronously, so the adapter is null until they arrive.
		AppTestRunner.waitFor(() -> items.getAdapter() != null);

		assertEquals(2, items.getAdapter().getCount());
		assertEquals("蒙牛纯牛奶 250ml×12", text(items, 0, R.id.product_name));
		assertEquals("15", text(items, 0, R.id.number));
		assertEquals("2025-06-02", text(products, R.id.storeout_time));
		// The outbound date comes from the note, while the storage date defaults to today.
		assertEquals(today, text(products, R.id.storage_time));
		assertEquals("接收", text(products, R.id.cmn_title_right));
		click(products, R.id.cmn_title_right);
		AppTestRunner.waitFor(() -> message() != null);
		assertEquals("接收成功", message());
		press(R.id.message_dialog_positive);
		// After the success message is confirmed, the products screen finishes itself.
		assertTrue(products.isFinishing());

		JsonObject note = null;
		// The server data is searched by code; the entry whose code matches is kept.
		for (JsonElement e : data("refund").getAsJsonArray("stockDistributions")) {
			if (e.getAsJsonObject().get("StockDistributionCode").getAsString().equals("SD2025060201")) {
				note = e.getAsJsonObject();
			}
		}
		assertEquals("Finish", note.get("StatusKey").getAsString());
		// Receiving sets the status to Finish and raises the stored version to 4.
		assertEquals(4, note.get("Version").getAsInt());
		// The receive date is stored as today's midnight in ISO local date-time form.
		assertEquals(today + "T00:00:00", note.get("ReceiveDate").getAsString());
		// now among today's finished notes, and no longer on its way
		tab(R.id.bottom_deliveryed);
		assertEquals(Arrays.asList("SD2025060201"), codes());
		tab(R.id.bottom_deliverying);
		assertEquals(Arrays.asList(), codes());
	}
}
