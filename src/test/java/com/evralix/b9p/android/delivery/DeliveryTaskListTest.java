/*
 * Walks one task screen through its three lists: on the way, waiting, and received or cancelled.
 * Each list is reached by its button, and the test waits for the row count after each reload. The
 * Tab extra of 1 opens the screen on the on-the-way list, as its title confirms. Taps are checked
 * only through the intents they start.
 */
package com.evralix.b9p.android.delivery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.delivery.shipping.handler.OrderConfirmActivity;
import com.evralix.b9p.android.delivery.shipping.handler.OrderWaitingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The orders waiting, on the way (the employee's) and received or cancelled; a phone number dials. */
public class DeliveryTaskListTest extends DeliveryTestBase {

	@Test
	public void theThreeListsShowTheirOrders() {
		Intent menu = new Intent(RuntimeEnvironment.getApplication(), OrderWaitingActivity.class);
		menu.putExtra("Tab", 1);
		OrderWaitingActivity lists = start(OrderWaitingActivity.class, menu);
		ListView rows = lists.findViewById(R.id.shipping_list_view);
		waitForRows(rows, 2);
		assertEquals("派送中订单", text(root(lists), R.id.cmn_title));
		assertEquals("编号:DO2002", text(row(rows, 0), R.id.txtOrderCode));
		assertEquals("派单时间:09:40:00", text(row(rows, 0), R.id.dtOrderDelStartTime));
		// Tapping an on-the-way row opens that order in confirm mode by its code.
		rows.performItemClick(row(rows, 1), 1, 1);
		Intent detail = shadowOf(lists).getNextStartedActivity();
		assertEquals(OrderConfirmActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("DO2003", detail.getStringExtra("OrderCode"));
		assertEquals("confirm", detail.getStringExtra("viewType"));

		click(root(lists), R.id.shipping_list_btnWaitingList);
		waitForRows(rows, 1);
		View waiting = row(rows, 0);
		assertEquals("编号:DO2001", text(waiting, R.id.txtOrderCode));
		assertEquals("地址:和平路12号", text(waiting, R.id.txtAddress));
		// Tapping the phone number first asks for confirmation. Only the positive button starts
		// the dial, and idle() lets that run before the intent is read.
		waiting.findViewById(R.id.txtPhoneNum).performClick();
		AlertDialog ask = (AlertDialog) latestDialog();
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Intent dial = shadowOf(lists).getNextStartedActivity();
		// ACTION_DIAL only fills in the dialer; no call is placed.
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13700000001", dial.getDataString());

		click(root(lists), R.id.btnListReceive);
		waitForRows(rows, 2);
		View cancelled = row(rows, 0), received = row(rows, 1);
		// A cancelled row is coloured red and shows its cancel time, with the receive time hidden;
		// a received row shows the reverse.
		assertEquals(Color.RED, ((TextView) cancelled.findViewById(R.id.txtOrderCode)).getCurrentTextColor());
		assertEquals("撤销时间:11:00:00", text(cancelled, R.id.txtCancelTime));
		assertEquals(View.GONE, cancelled.findViewById(R.id.txtReciveTime).getVisibility());
		assertEquals("签收时间:16:10:00", text(received, R.id.txtReciveTime));
		assertEquals(View.GONE, received.findViewById(R.id.txtCancelTime).getVisibility());
	}
}
