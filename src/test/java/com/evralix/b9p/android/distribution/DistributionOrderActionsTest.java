/*
 * Each test opens an order's detail screen, presses one of its three bottom buttons, and waits for
 * the toast that follows the server's answer. It then checks the order record the server now
 * holds. The button's meaning depends on the order's status: first returns the order, middle
 * cancels it, and last signs or finishes it. Where a failure is tested, Screens.edit sets up the
 * failing condition first, and a second edit removes it so the same button can be shown succeeding
 * on the still-open screen.
 */
package com.evralix.b9p.android.distribution;

import static com.evralix.b9p.android.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.evralix.b9p.android.AppTestRunner;
import com.evralix.b9p.android.R;
import com.evralix.b9p.android.distribution.handler.DistributionOrderInfoActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Return to the dispatcher, cancel, sign an order paid already, finish: from the order detail's buttons. */
@RunWith(AppTestRunner.class)
public class DistributionOrderActionsTest {

	@Before
	public void login() {
		Screens.login();
	}

	@Test
	public void returnsAnOrderToTheDispatcherWithAReason() {
		DistributionOrderInfoActivity info = Screens.info("SO24050001");
		// On a waiting order the first button opens a dialog whose reason list is loaded by
		// request, hence the wait for its three rows.
		Screens.click(info, R.id.btn_first);
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView reasons = dialog.findViewById(R.id.lv);
		waitFor(() -> Screens.count(reasons) == 3);
		// The third reason needs typed text; confirming with the text box empty is refused with a
		// toast and the dialog stays open.
		Screens.click(reasons, 2); // 其他, left empty
		dialog.findViewById(R.id.btn_sure).performClick();
		assertEquals("请选择返单原因！", ShadowToast.getTextOfLatestToast());

		((EditText) dialog.findViewById(R.id.other_cause)).setText("顾客改地址");
		dialog.findViewById(R.id.btn_sure).performClick();
		// The return is sent by request, so success is awaited through the toast rather than
		// checked at once.
		waitFor(() -> "返单成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(info.isFinishing());
		JsonObject order = Screens.order("SO24050001");
		assertEquals(0, order.get("DelChainUnitID").getAsInt()); // gone from this store's lists
		// The typed text, not the reason row's label, is stored as the return reason.
		assertEquals("顾客改地址", order.get("ReturnReason").getAsString());
	}

	@Test
	public void cancelsAnOrderOnItsWay() {
		DistributionOrderInfoActivity info = Screens.info("SO24050003");
		// On an order already on its way the middle button cancels, after a yes/no confirmation.
		Screens.click(info, R.id.btn_middle);
		assertEquals("确定取消该订单吗？", Screens.dialogText(R.id.message_dialog_message));
		Screens.press(R.id.message_dialog_positive);
		waitFor(() -> "订单已取消！".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(info.isFinishing());
		assertEquals("DeilverCanceledNotInStock", Screens.order("SO24050003").get("OrderDelStatusKey").getAsString());
	}

	@Test
	public void signsAPaidOrderButNotAnUnpaidOne() {
		// Clearing EnableChangeSign on the fourth order record makes the sign button check payment
		// instead of opening the sign screen; the test relies on that record being SO24050004.
		Screens.edit(d -> d.getAsJsonArray("orders").get(3).getAsJsonObject().addProperty("EnableChangeSign", false));
		DistributionOrderInfoActivity unpaid = Screens.info("SO24050004");
		Screens.click(unpaid, R.id.btn_last);
		waitFor(() -> "当前订单未付款！".equals(ShadowToast.getTextOfLatestToast()));
		// A refused sign leaves the detail screen open.
		assertFalse(unpaid.isFinishing());

		DistributionOrderInfoActivity paid = Screens.info("SO24050003");
		Screens.click(paid, R.id.btn_last);
		waitFor(() -> "订单签收成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(paid.isFinishing());
		assertEquals("Delivered", Screens.order("SO24050003").get("OrderDelStatusKey").getAsString());
	}

	@Test
	public void finishesADeliveredOrderOnceInStock() {
		// With the stock entry under key 7003 set to 0, finishing the delivered order is refused
		// and the screen stays open.
		Screens.edit(d -> d.getAsJsonObject("stock").addProperty("7003", 0));
		DistributionOrderInfoActivity info = Screens.info("SO24050005");
		Screens.click(info, R.id.btn_last);
		waitFor(() -> "库存不足！".equals(ShadowToast.getTextOfLatestToast()));

		// Restocking to 10 between requests lets the same button, pressed again on the same
		// screen, succeed.
		Screens.edit(d -> d.getAsJsonObject("stock").addProperty("7003", 10));
		Screens.click(info, R.id.btn_last);
		waitFor(() -> "操作成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(info.isFinishing());
		assertEquals("FinishInAccount", Screens.order("SO24050005").get("OrderDelStatusKey").getAsString());
	}
}
