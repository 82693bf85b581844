/*
 * Opens orders in view or confirm mode through the base class's open helper. The tests check the
 * totals, the quantity dialog, signing, re-shipping, cancelling and the split payment screen.
 * State changes are read back from the order records through order(), so each check sees what the
 * screens actually sent. Screens that a tap starts are followed with next(). Results from child
 * screens are handed back with returnResult, one level at a time, deepest child first.
 */
package com.evralix.b9p.android.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.evralix.b9p.android.AppTestRunner;
import com.evralix.b9p.android.R;
import com.evralix.b9p.android.delivery.members.handler.MemberListActivity;
import com.evralix.b9p.android.delivery.members.handler.MemberSearchActivity;
import com.evralix.b9p.android.delivery.shipping.handler.OrderConfirmActivity;
import com.evralix.b9p.android.delivery.shipping.handler.PaymentMethodActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import android.app.Dialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/** One order's detail, quantity change, signature, re-ship and cancel, and the split payment. */
public class DeliveryOrderConfirmTest extends DeliveryTestBase {

	@Test
	public void detailShowsTheOrderItsPaymentsAndItems() {
		// In view mode the totals come from the items: 110.00 at original price less 10.00 saved
		// gives the 100.00 due, and all of it is cash.
		OrderConfirmActivity detail = open("DO2002", "5002", "view");
		View root = root(detail);
		assertEquals("姓名:刘洋", text(root, R.id.confirm_txtCustomerName));
		assertEquals("电话:13700000002", text(root, R.id.confirm_txtPhone));
		assertEquals("会员号:C880001", text(root, R.id.confirm_txtMemberCardCode));
		assertEquals("会员级别:金卡", text(root, R.id.confirm_txtCustomerGrade));
		assertEquals("应收:100.00", text(root, R.id.confirm_txtAmountDue));
		assertEquals("现金:100.00", text(root, R.id.confirm_txtCash));
		assertEquals("合计:110.00", text(root, R.id.confirm_sumRetailUnitPrice));
		assertEquals("节省:10.00", text(root, R.id.confirm_sumDiscount));
		assertEquals("防伪锁编码:AF-7731", text(root, R.id.txtAntiFakeLockCode));
		// View mode hides confirm_lay; confirm mode is where its buttons are used.
		assertEquals(View.GONE, root.findViewById(R.id.confirm_lay).getVisibility());
		ListView items = detail.findViewById(R.id.listItem);
		assertEquals(2, items.getAdapter().getCount());
		assertEquals("名称:纯牛奶1L", text(row(items, 0), R.id.txtItemName));
		// Row 0 alone accounts for the whole saving: 2 boxes at 30.00 instead of 35.00 save 10.00,
		// so the other item carries no discount.
		assertEquals("数量:2 单位:盒 原价:35.00 售价:30.00 合计:60.00", text(row(items, 0), R.id.txtDetail));
	}

	@Test
	public void anItemsQuantityCanOnlyGoDown() {
		OrderConfirmActivity confirm = open("DO2002", "5002", "confirm");
		ListView items = confirm.findViewById(R.id.listItem);
		// Tapping a row opens the quantity dialog, preset to that item's current quantity.
		items.performItemClick(row(items, 0), 0, 0);
		Dialog dialog = latestDialog();
		EditText qty = dialog.findViewById(R.id.qty_change_qty);
		assertEquals("2.0", qty.getText().toString());
		// 3 is above the ordered 2, so OK only shows the warning, and the dialog stays open for
		// the next entry.
		qty.setText("3");
		dialog.findViewById(R.id.qty_change_tablet_ok).performClick();
		assertEquals("注意:商品数量不能大于2.0", text(dialog.getWindow().getDecorView(), R.id.qty_change_txtWarning));
		qty.setText("1");
		dialog.findViewById(R.id.qty_change_tablet_ok).performClick();
		waitForToast("信息更新成功!");
		View root = root(confirm);
		// Dropping one box at 30.00 takes the due from 100 to 70, the original-price total from
		// 110 to 75 and the saving from 10 to 5. The due and total now show one decimal, while
		// cash and saving keep two.
		assertEquals("应收:70.0", text(root, R.id.confirm_txtAmountDue));
		assertEquals("现金:70.00", text(root, R.id.confirm_txtCash));
		assertEquals("合计:75.0", text(root, R.id.confirm_sumRetailUnitPrice));
		assertEquals("节省:5.00", text(root, R.id.confirm_sumDiscount));
	}

	@Test
	public void aQuantityChangeShowsTheWholeAmountAsCash() {
		// Gives the order a single bank-card payment of the full 100 before it is opened, so the
		// cash line starts hidden.
		JsonObject bank = new JsonObject();
		bank.addProperty("PaymentMethodID", 2);
		bank.addProperty("PaymentAmount", 100.0);
		JsonArray payments = new JsonArray();
		payments.add(bank);
		order("DO2002").add("Payments", payments);
		OrderConfirmActivity confirm = open("DO2002", "5002", "confirm");
		View root = root(confirm);
		assertEquals(View.GONE, root.findViewById(R.id.confirm_txtCash).getVisibility());
		ListView items = confirm.findViewById(R.id.listItem);
		items.performItemClick(row(items, 0), 0, 0);
		Dialog dialog = latestDialog();
		((EditText) dialog.findViewById(R.id.qty_change_qty)).setText("1");
		dialog.findViewById(R.id.qty_change_tablet_ok).performClick();
		waitForToast("信息更新成功!");
		// After the change, the whole new amount of 70.00 is shown as cash and the bank-card line
		// is hidden.
		assertEquals(View.VISIBLE, root.findViewById(R.id.confirm_txtCash).getVisibility());
		assertEquals("现金:70.00", text(root, R.id.confirm_txtCash));
		assertEquals(View.GONE, root.findViewById(R.id.confirm_txtBankCard).getVisibility());
	}

	@Test
	public void theMinusButtonsWholeQuantityIsTakenWithNoDecimalPlaces() {
		// Logs in as a different user before opening, so the dialog is exercised under that login.
		AppTestRunner.logIn("clerk");
		OrderConfirmActivity confirm = open("DO2002", "5002", "confirm");
		ListView items = confirm.findViewById(R.id.listItem);
		items.performItemClick(row(items, 0), 0, 0);
		Dialog dialog = latestDialog();
		// The minus button takes the 2.0 down by one whole unit, leaving 1.0.
		dialog.findViewById(R.id.qty_change_btnReduce).performClick();
		assertEquals("1.0", ((EditText) dialog.findViewById(R.id.qty_change_qty)).getText().toString());
		dialog.findViewById(R.id.qty_change_tablet_ok).performClick();
		waitForToast("信息更新成功!");
		assertEquals("应收:70.0", text(root(confirm), R.id.confirm_txtAmountDue));
	}

	@Test
	public void anOnlinePaidOrderIsSignedWithASignature() {
		// For DO2003 the confirm button leads straight to the signature pad, with no payment
		// screen in between.
		OrderConfirmActivity confirm = open("DO2003", "5003", "confirm");
		click(root(confirm), R.id.confirm);
		sign();
		waitForToast("订单提交成功");
		assertTrue(confirm.isFinishing());
		JsonObject order = order("DO2003");
		assertEquals("Delivered", order.get("OrderDelStatusKey").getAsString());
		// The first uploaded signature image must be the one whose name the order now holds. Its
		// non-zero size shows that the drawn stroke reached the upload.
		JsonObject image = BackendServer.get().data("delivery").getAsJsonArray("signImages").get(0).getAsJsonObject();
		assertEquals(image.get("ImageName"), order.get("ImageName"));
		assertTrue(image.get("Size").getAsInt() > 0);
	}

	@Test
	public void anOrderOnTheWayIsReshippedOrCancelled() {
		OrderConfirmActivity confirm = open("DO2002", "5002", "confirm");
		// Re-shipping an order on the way sets it back to not delivered and clears its employee to
		// 0.
		click(root(confirm), R.id.confirm_1);
		press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
		waitForToast("重新配送成功!");
		assertEquals("NotDelivery", order("DO2002").get("OrderDelStatusKey").getAsString());
		assertEquals("0", order("DO2002").get("EmployeeID").getAsString());

		// A second order is opened for the cancel, since the first one was just re-shipped.
		confirm = open("DO2003", "5003", "confirm");
		click(root(confirm), R.id.confirm_2);
		press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
		waitForToast("订单撤销成功!");
		assertEquals("DeilverCanceledNotInStock", order("DO2003").get("OrderDelStatusKey").getAsString());
		// Already cancelled: a second cancel is refused.
		click(root(confirm), R.id.confirm_2);
		press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
		waitForToast("订单撤销失败!");
	}

	@Test
	public void theTitleBarSignSplitsThePaymentAndSigns() {
		OrderConfirmActivity confirm = open("DO2002", "5002", "confirm");
		// The title bar's right button opens the split payment for the order's 100.00 due.
		click(root(confirm), R.id.cmn_title_right);
		PaymentMethodActivity split = next(confirm, PaymentMethodActivity.class);
		assertEquals("总金额:100.00", text(root(split), R.id.payment_txtAmount));
		((EditText) split.findViewById(R.id.payment_editCash)).setText("60.00");
		((EditText) split.findViewById(R.id.payment_editBank)).setText("30.00");
		// 60 cash plus 30 bank card is 90, short of 100, so the submit is refused with a toast and
		// the screen stays open.
		click(root(split), R.id.cmn_title_right);
		waitForToast("支付金额应等于应收金额");
		((EditText) split.findViewById(R.id.payment_editBank)).setText("40.00");
		// With 60 plus 40 now equal to 100, a signature is taken and uploaded before the final
		// submit.
		click(root(split), R.id.btnElectronicSignature);
		sign();
		waitForToast("签名上传成功！");
		click(root(split), R.id.cmn_title_right);
		// The confirm screen submits only once it receives the split screen's result.
		returnResult(confirm, split);
		waitForToast("订单提交成功");
		JsonObject order = order("DO2002");
		assertEquals("Delivered", order.get("OrderDelStatusKey").getAsString());
		// The stored payments become method 1 for the 60 cash and method 2 for the 40 bank card,
		// in that order.
		assertEquals("[{\"PaymentMethodID\":1,\"PaymentAmount\":60.0},{\"PaymentMethodID\":2,\"PaymentAmount\":40.0}]",
				order.get("Payments").toString());
	}

	@Test
	public void theSplitPaymentShowsTheDepositItIsGiven() {
		// Starts the split screen directly with its extras, here a float deposit of 20 that is
		// shown with one decimal.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentMethodActivity.class);
		intent.putExtra("AmountPaid", "100.00");
		intent.putExtra("OrderCode", "DO2002");
		intent.putExtra("deposit", 20.0f);
		PaymentMethodActivity split = start(PaymentMethodActivity.class, intent);
		assertEquals("存入金额:20.0", text(root(split), R.id.payment_txtDeposit));
	}

	@Test
	public void theSplitPaymentPicksTheMemberFromTheSearch() {
		OrderConfirmActivity confirm = open("DO2003", "5003", "confirm");
		click(root(confirm), R.id.cmn_title_right);
		PaymentMethodActivity split = next(confirm, PaymentMethodActivity.class);
		click(root(split), R.id.payment_searchMember);
		MemberSearchActivity search = next(split, MemberSearchActivity.class);
		((EditText) search.findViewById(R.id.memberSearch_editPhone)).setText("13800000002");
		click(root(search), R.id.memberSearch_btnSearch);
		MemberListActivity list = next(search, MemberListActivity.class);
		ListView rows = list.findViewById(R.id.member_list);
		// Opened from the split payment, this list marks a tapped row with the visible check.
		rows.performItemClick(row(rows, 0), 0, 0);
		assertEquals(View.VISIBLE, row(rows, 0).findViewById(R.id.member_check).getVisibility());
		click(root(list), R.id.cmn_title_right);
		// Results travel back one level at a time. The list's pick reaches the search first; only
		// then does the search's result reach the split screen, which fills in the member code.
		returnResult(search, list);
		returnResult(split, search);
		assertEquals("M0002", ((EditText) split.findViewById(R.id.payement_editMemberCode)).getText().toString());
	}
}
