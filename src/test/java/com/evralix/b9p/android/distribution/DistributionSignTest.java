/*
 * Walks the whole sign-with-payment chain: detail screen, then sign screen, product editor,
 * payment screen and payment method screen. Each screen is built from the intent its parent
 * started, and the results go back by hand with receiveResult in reverse order. The product editor
 * moves one unit from the kept list to the returned list, and the payment amount reflects only the
 * kept quantities. The order record is read from the server at the end to check the status,
 * quantities and cash payment.
 */
package com.evralix.b9p.android.distribution;

import static com.evralix.b9p.android.AppTestRunner.waitFor;
import static com.evralix.b9p.android.distribution.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.evralix.b9p.android.AppTestRunner;
import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.paymentmethod.handler.PaymentMethodToPayActivity;
import com.evralix.b9p.android.common.paymentmethod.handler.PaymentSignActivity;
import com.evralix.b9p.android.distribution.handler.DistributionOrderInfoActivity;
import com.evralix.b9p.android.distribution.handler.DistributionOrderProductActivity;
import com.evralix.b9p.android.distribution.handler.DistributionOrderSignActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/** Signing an order with payment through the payment screens, after moving a unit from delivered to returned. */
@RunWith(AppTestRunner.class)
public class DistributionSignTest {

	@Test
	public void signsWithPaymentForTheQuantitiesKept() {
		Screens.login();
		DistributionOrderInfoActivity info = Screens.info("SO24050004");
		// For this order the last button opens the sign screen instead of signing at once.
		Screens.click(info, R.id.btn_last); // 签收订单
		DistributionOrderSignActivity sign = Screens.next(info, DistributionOrderSignActivity.class);
		assertEquals("13812345678", text(sign, R.id.sing_member_phone));
		// The sign screen loads the products and payments by request behind a progress dialog, so
		// the test waits for it to close.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // products and payments are in

		Screens.click(sign, R.id.sing_orderProduteDetail);
		// Peeking leaves the intent for Screens.next to take, and keeps the same object for
		// receiveResult later.
		Intent edit = shadowOf(sign).peekNextStartedActivity();
		DistributionOrderProductActivity products = Screens.next(sign, DistributionOrderProductActivity.class);
		// The title button toggles the product screen into edit mode, and the second press
		// finishes it with the edited quantities as its result.
		Screens.click(products, R.id.cmn_title_right); // 编辑
		ListView bought = products.findViewById(R.id.order_goods);
		// The decrease control on the first row moves one beer to the returned list, which then
		// holds one row.
		Screens.row(bought, 0).findViewById(R.id.des).performClick(); // one beer fewer: 3 kept, 1 returned
		assertEquals(1, Screens.count((ListView) products.findViewById(R.id.order_refund_goods)));
		Screens.click(products, R.id.cmn_title_right); // 完成
		assertTrue(products.isFinishing());
		shadowOf(sign).receiveResult(edit, Activity.RESULT_OK, shadowOf(products).getResultIntent());

		Screens.click(sign, R.id.btn_sing);
		Intent toPay = shadowOf(sign).peekNextStartedActivity();
		PaymentSignActivity payment = Screens.next(sign, PaymentSignActivity.class);
		// Only kept quantities are charged, so the returned beer is missing from the amount.
		assertEquals("¥253.50", text(payment, R.id.payment_orderamout)); // 3 x 4.50 + 2 x 120.00
		Screens.click(payment, R.id.payment_online_paybtn);
		Intent toMethod = shadowOf(payment).peekNextStartedActivity();
		PaymentMethodToPayActivity method = Screens.next(payment, PaymentMethodToPayActivity.class);
		// Paying cash confirms success in a dialog, and its positive button closes the method
		// screen.
		Screens.click(method, R.id.payment_method_gopay_btn); // cash
		assertEquals("订单签收成功", Screens.dialogText(R.id.message_dialog_message));
		Screens.press(R.id.message_dialog_positive);
		assertTrue(method.isFinishing());

		// The payment screen gets RESULT_OK from the method screen first, then the sign screen
		// gets the payment screen's own result code, after which it finishes.
		shadowOf(payment).receiveResult(toMethod, Activity.RESULT_OK, null);
		shadowOf(sign).receiveResult(toPay, shadowOf(payment).getResultCode(), null);
		assertTrue(sign.isFinishing());
		JsonObject order = Screens.order("SO24050004");
		assertEquals("Delivered", order.get("OrderDelStatusKey").getAsString());
		JsonObject beer = order.getAsJsonArray("Items").get(0).getAsJsonObject();
		// The server record keeps 3 beers and records 1 as refunded, matching the edit.
		assertEquals(3, beer.get("Qty").getAsDouble(), 0);
		assertEquals(1, beer.get("RefoundQty").getAsDouble(), 0);
		JsonObject cash = order.getAsJsonArray("Payments").get(0).getAsJsonObject();
		assertEquals("现金", cash.get("PaymentMethod").getAsString());
		assertEquals(253.5, cash.get("PaymentAmount").getAsDouble(), 0.001);
	}
}
