/*
 * Drives the order detail screen and the courier list screen together, handing the courier list's
 * intent and result back to the detail screen by hand with receiveResult, because each screen is
 * built on its own. The first test picks a courier from the detail's courier field, then starts
 * the delivery with an anti-fake code typed in. The second presses deliver with no courier set, so
 * the courier list opens in a mode where it starts the delivery and the print slip itself. Each
 * test starts from reset server data through the login in @Before. Results are checked by reading
 * the server's order record afterwards.
 */
package com.evralix.b9p.android.distribution;

import static com.evralix.b9p.android.AppTestRunner.waitFor;
import static com.evralix.b9p.android.distribution.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.evralix.b9p.android.AppTestRunner;
import com.evralix.b9p.android.R;
import com.evralix.b9p.android.distribution.handler.DiliverymanListActivity;
import com.evralix.b9p.android.distribution.handler.DistributionOrderInfoActivity;
import com.evralix.b9p.android.distribution.vo.OnDutyEmployeeVO;
import com.evralix.b9p.android.print.BluetoothActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Picking the courier of an order, and starting its delivery (with the picked courier, or picking one on the way). */
@RunWith(AppTestRunner.class)
public class DistributionDeliveryTest {

	/**
	 * Resets the server data and logs in before each test, so one test's changes to an order are
	 * not seen by the next.
	 */
	@Before
	public void login() {
		Screens.login();
	}

	@Test
	public void picksACourierAndStartsTheDelivery() {
		DistributionOrderInfoActivity info = Screens.info("SO24050001");
		Screens.click(info, R.id.order_deliver_man);
		// The intent is taken, not peeked, and the same object is later given to receiveResult so
		// the detail screen can match the result to its request.
		Intent pick = shadowOf(info).getNextStartedActivity();
		DiliverymanListActivity couriers = Screens.start(DiliverymanListActivity.class, pick);
		ListView lv = couriers.findViewById(R.id.lv);
		// The courier list loads by request, so the test polls until its adapter holds the two
		// on-duty couriers.
		waitFor(() -> Screens.count(lv) == 2);
		// In this pick mode a row tap ends the courier list at once, with the chosen employee as a
		// serializable extra of its result intent.
		Screens.click(lv, 1);
		assertTrue(couriers.isFinishing());
		assertEquals("李四", ((OnDutyEmployeeVO) shadowOf(couriers).getResultIntent().getSerializableExtra("onDutyEmployeeVO"))
				.getEmployeeName());
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK, shadowOf(couriers).getResultIntent());
		assertEquals("李四", text(info, R.id.order_deliver_man));

		((EditText) info.findViewById(R.id.order_anti_code)).setText("F001");
		Screens.click(info, R.id.btn_last);
		// The confirmation shows the typed code and the order code on two lines before anything is
		// sent.
		assertEquals("防伪码：F001\n订单编号：SO24050001", Screens.dialogText(R.id.message_dialog_message));
		// Even the close button completes the delivery: the detail screen finishes and the server
		// record carries the picked courier and code.
		Screens.press(R.id.message_dialog_negative); // 关闭
		assertTrue(info.isFinishing());
		JsonObject order = Screens.order("SO24050001");
		assertEquals("李四", order.get("DelEmployee").getAsString());
		assertEquals("F001", order.get("AntiFakeLockCode").getAsString());
	}

	@Test
	public void startsTheDeliveryFromTheCourierListAndPrints() {
		DistributionOrderInfoActivity info = Screens.info("SO24050001");
		// With no courier set, the deliver button opens the courier list instead of the
		// confirmation.
		Screens.click(info, R.id.btn_last); // no courier picked yet
		Intent pick = shadowOf(info).getNextStartedActivity();
		DiliverymanListActivity couriers = Screens.start(DiliverymanListActivity.class, pick);
		ListView lv = couriers.findViewById(R.id.lv);
		waitFor(() -> Screens.count(lv) == 2);
		assertEquals(View.VISIBLE, couriers.findViewById(R.id.begin_delivery).getVisibility());
		// Opened this way, a row tap only selects the courier and the list stays open.
		Screens.click(lv, 0);
		assertFalse(couriers.isFinishing());

		Screens.click(couriers, R.id.begin_delivery);
		assertEquals("填写防伪码！", Screens.dialogText(R.id.input_dialog_title));
		// Confirming with nothing typed still goes on, and the message puts placeholder text where
		// the code would be.
		Screens.press(R.id.input_dialog_positive); // no code entered
		assertEquals("防伪码：未填写防伪码\n订单编号：SO24050001", Screens.dialogText(R.id.message_dialog_message));
		// Printing sets RESULT_OK on the courier list, then starts the Bluetooth print screen with
		// the slip text, which includes the order code line.
		Screens.press(R.id.message_dialog_positive); // 打印
		assertEquals(Activity.RESULT_OK, shadowOf(couriers).getResultCode());
		// The print screen is started later, so the test waits with peek and only then takes the
		// intent.
		waitFor(() -> shadowOf(couriers).peekNextStartedActivity() != null);
		Intent slip = shadowOf(couriers).getNextStartedActivity();
		assertEquals(BluetoothActivity.class.getName(), slip.getComponent().getClassName());
		assertTrue(slip.getStringExtra("printString").contains("订单编号：SO24050001\n"));

		// A result with no data is enough for the detail screen to finish; the server record holds
		// the first courier and an empty code.
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK, null);
		assertTrue(info.isFinishing());
		assertEquals("张三", Screens.order("SO24050001").get("DelEmployee").getAsString());
		assertEquals("", Screens.order("SO24050001").get("AntiFakeLockCode").getAsString());
	}
}
