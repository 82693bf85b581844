/*
 * Walks a sales return through RefundManageActivity, RefundDetailActivity and RefundResultActivity
 * with the Steps helpers, building each next screen from the intent the previous one started. On
 * the detail screen, a row's des button moves one unit from the bought list to the refunded list,
 * add moves one back, and typing a number sets the count. Confirming passes the lines, amounts,
 * reason and note to the result screen as extras. The result screen splits the refund into
 * voucher, cash, wipe-zero and bank-card parts and saves it, and the test reads back what the
 * server stored. setUp logs in afresh, so every test starts from the same order data.
 */
package com.evralix.b9p.android.refund;

import static com.evralix.b9p.android.refund.Steps.click;
import static com.evralix.b9p.android.refund.Steps.data;
import static com.evralix.b9p.android.refund.Steps.message;
import static com.evralix.b9p.android.refund.Steps.next;
import static com.evralix.b9p.android.refund.Steps.press;
import static com.evralix.b9p.android.refund.Steps.start;
import static com.evralix.b9p.android.refund.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.evralix.b9p.android.AppTestRunner;
import com.evralix.b9p.android.R;
import com.evralix.b9p.android.refund.handler.RefundDetailActivity;
import com.evralix.b9p.android.refund.handler.RefundManageActivity;
import com.evralix.b9p.android.refund.handler.RefundResultActivity;
import com.evralix.b9p.android.refund.vo.RefundProductVo;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sales returns from the home menu's "returns" tile: find the order, choose what goes back, split the refund and save it. */
@RunWith(AppTestRunner.class)
public class RefundJobsTest {

	private RefundManageActivity manage;
	private RefundDetailActivity detail;
	private ListView bought;
	private ListView refunded;
	/**
	 * The intent manage used to start the detail screen, kept so that the detail screen's result
	 * can be handed back to manage.
	 */
	private Intent toDetail;

	@Before
	public void setUp() {
		Steps.login();
		manage = start(RefundManageActivity.class);
	}

	private void search(String code) {
		((EditText) manage.findViewById(R.id.et_search)).setText(code);
		click(manage, R.id.btn_search);
		// A search either starts the detail screen or shows a MessageDialog, and waiting for
		// either lets the error cases return without hanging.
		AppTestRunner.waitFor(() -> shadowOf(manage).peekNextStartedActivity() != null || message() != null);
	}

	/** The order's detail screen, once its return reasons have arrived. */
	private void openOrder(String code) {
		search(code);
		// Peeked rather than taken, so next can peek the same intent and it stays queued.
		toDetail = shadowOf(manage).peekNextStartedActivity();
		detail = next(manage, RefundDetailActivity.class);
		// The detail screen loads its return reasons after it starts, so a non-empty reason text
		// marks it as ready.
		AppTestRunner.waitFor(() -> text(detail, R.id.refund_reason).length() > 0);
		bought = detail.findViewById(R.id.order_goods);
		refunded = detail.findViewById(R.id.order_refund_goods);
	}

	private static void tap(ListView list, int position, int id) {
		// Clicks a fresh row view from the adapter rather than a laid-out child, so the list need
		// not be measured. The idle lets the resulting update run before anything is read.
		list.getAdapter().getView(position, null, list).findViewById(id).performClick();
		Steps.idle();
	}

	/** Types a quantity into a row's number field and presses Enter. */
	private static void type(ListView list, int position, String quantity) {
		EditText number = list.getAdapter().getView(position, null, list).findViewById(R.id.number);
		number.setText(quantity);
		// Only the Enter key's ACTION_DOWN is dispatched, and the typed quantity is applied on it.
		number.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		Steps.idle();
	}

	private static String number(ListView list, int position) {
		return text(list, position, R.id.number);
	}

	@Test
	public void findsTheSaleOrderByItsCode() {
		openOrder("S20250601001");

		assertEquals("S20250601001", text(detail, R.id.refund_order_code));
		assertEquals("王芳", text(detail, R.id.refund_customer_name));
		assertEquals("3200", text(detail, R.id.refund_customer_point));
		assertEquals("质量问题", text(detail, R.id.refund_reason));
		// oil, tissues and the milk promotion (with its gift) as one line; nothing to refund yet
		assertEquals(3, bought.getAdapter().getCount());
		assertEquals("金龙鱼调和油 5L", text(bought, 0, R.id.name));
		assertEquals("3", number(bought, 0));
		// 179.70 is the line total for the 3 oils, so each costs 59.90, the per-oil amount the
		// refund tests expect.
		assertEquals("价格：¥179.70", text(bought, 0, R.id.price));
		assertEquals("价格：¥45.00", text(bought, 2, R.id.price));
		assertEquals(0, refunded.getAdapter().getCount());
	}

	@Test
	public void codesWithNothingToRefundAreAnswered() {
		String[][] answers = { { "", "请输入订单编号" }, { "S404", "未查询到相关销售单据" },
				{ "S20250602001", "未查询到相关销售单据" }, // every unit of it was returned before
				{ "S20250603001", "非本门店销售订单，无法退货!" } };
		for (String[] answer : answers) {
			search(answer[0]);
			assertEquals(answer[0], answer[1], message());
			// Dismissing each dialog makes message() report the next search's dialog rather than
			// this one.
			ShadowDialog.getLatestDialog().dismiss();
		}
		// None of the codes reached the detail screen.
		assertNull(shadowOf(manage).peekNextStartedActivity());
	}

	@Test
	public void choosesItemsQuantitiesReasonAndNote() {
		openOrder("S20250601001");

		// two oils over one by one, one of them back
		tap(bought, 0, R.id.des);
		// Two des taps move two oils to the refunded list, and one add moves one back, leaving 1
		// refunded and 2 of the 3 still bought.
		tap(bought, 0, R.id.des);
		assertEquals("2", number(refunded, 0));
		tap(refunded, 0, R.id.add);
		assertEquals("1", number(refunded, 0));
		assertEquals("2", number(bought, 0));
		// one of the two tissues kept by typing it
		type(bought, 1, "1");
		// Typing 1 into the bought tissues row keeps one tissue, and the other becomes the second
		// refunded row.
		assertEquals("1", number(refunded, 1));
		click(detail, R.id.iv_arrow);
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
		Steps.idle();
		assertEquals("顾客拒收", text(detail, R.id.refund_reason));
		((EditText) detail.findViewById(R.id.refund_note)).setText("包装破损");
		click(detail, R.id.refund_sure);

		Intent intent = shadowOf(detail).peekNextStartedActivity();
		assertEquals(RefundResultActivity.class.getName(), intent.getComponent().getClassName());
		// One oil at 59.90 plus one tissue at 12.35 (24.70 for two). The original 249.40 is 179.70
		// for the oil, 24.70 for the tissues and 45.00 for the milk line.
		assertEquals(59.9 + 12.35, intent.getDoubleExtra("refundAmount", 0), 0.001);
		assertEquals(249.4, intent.getDoubleExtra("originalAmount", 0), 0.001);
		assertEquals("CustomerReject", intent.getStringExtra("returnReasonKey"));
		assertEquals("包装破损", intent.getStringExtra("orderNote"));
		@SuppressWarnings("unchecked")
		List<RefundProductVo> lines = (List<RefundProductVo>) intent.getSerializableExtra("refundProductVos");
		assertEquals(2, lines.size());
		assertEquals(7001, lines.get(0).getProductVariantID());
		assertEquals(1, lines.get(0).getRefoundQty(), 0);
		assertEquals(1, lines.get(1).getRefoundQty(), 0);
	}

	@Test
	public void typingZeroTakesAWholeLineBack() {
		openOrder("S20250601001");
		tap(bought, 1, R.id.des);
		// Two taps on bought row 1, the tissues, move both units to the refunded list.
		tap(bought, 1, R.id.des);
		assertEquals("2", number(refunded, 0));
		// none of the two tissues goes back after all
		type(refunded, 0, "0");
		assertEquals(0, refunded.getAdapter().getCount());
		// Once the whole line comes back, the tissues show at bought position 2 after the milk
		// line rather than at position 1.
		assertEquals("2", number(bought, 2));
		click(detail, R.id.refund_sure);
		assertEquals("没有要退的货！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void splitsTheRefundWithWipeZeroAndSavesIt() {
		openOrder("S20250601001");
		tap(bought, 0, R.id.des);
		click(detail, R.id.refund_sure);
		Intent toResult = shadowOf(detail).peekNextStartedActivity();
		RefundResultActivity result = next(detail, RefundResultActivity.class);

		// One oil at 59.90 from an order of 249.40 is split into 20.00 of voucher and 39.90 of
		// cash.
		assertEquals("249.40", text(result, R.id.refund_order_amount));
		assertEquals("59.90", text(result, R.id.refund_refund_amount));
		assertEquals("20.00", text(result, R.id.refund_voucher));
		assertEquals("39.90", text(result, R.id.refund_cach));
		click(result, R.id.refund_wipzero);
		// Wipe zero drops the 0.90 below the whole unit from the cash, leaving 39.00.
		assertEquals("0.90", text(result, R.id.refund_wipzero));
		assertEquals("39.00", text(result, R.id.refund_cach));
		// 10.00 of it to the bank card: leaving that field takes it from the cash
		EditText bankCard = result.findViewById(R.id.refund_bank_card);
		bankCard.requestFocus();
		bankCard.setText("10.00");
		// Moving focus away from the bank-card field applies its amount, so the cash becomes 39.00
		// - 10.00 = 29.00.
		result.findViewById(R.id.refund_online).requestFocus();
		assertEquals("29.00", text(result, R.id.refund_cach));
		click(result, R.id.btn_refund);
		AppTestRunner.waitFor(() -> message() != null);
		assertEquals("操作成功", message());
		// Confirming the success dialog finishes the result screen with RESULT_OK.
		press(R.id.message_dialog_positive);

		// back through the detail screen to the search, whose box is cleared
		assertEquals(Activity.RESULT_OK, shadowOf(result).getResultCode());
		// The screens were built separately, so the test hands each result back itself: detail
		// finishes on RESULT_OK, and manage then clears its search box.
		shadowOf(detail).receiveResult(toResult, Activity.RESULT_OK, null);
		Steps.idle();
		assertEquals(true, detail.isFinishing());
		shadowOf(manage).receiveResult(toDetail, shadowOf(detail).getResultCode(), null);
		Steps.idle();
		assertEquals("", text(manage, R.id.et_search));

		JsonObject saved = data("refund").getAsJsonArray("returns").get(0).getAsJsonObject();
		assertEquals("QualityProblem", saved.get("returnReasonKey").getAsString());
		assertEquals(0.9, saved.get("wipingZero").getAsDouble(), 0);
		JsonArray payments = saved.getAsJsonArray("Payments");
		// Payments are stored in the order cash, bank card, voucher: 29.00 + 10.00 + 20.00 =
		// 59.00, which with the 0.90 wiped makes the 59.90 refunded.
		assertEquals("[\"29.00\",\"10.00\",\"20.00\"]", amounts(payments));
		assertEquals(1, saved.getAsJsonArray("Lines").get(0).getAsJsonObject().get("ReturnQty").getAsDouble(), 0);
		// the order now offers the two oils left
		shadowOf(manage).clearNextStartedActivities();
		openOrder("S20250601001");
		// One of the 3 oils was returned, so 2 remain on offer.
		assertEquals("2", number(bought, 0));
	}

	private static String amounts(JsonArray payments) {
		// Collects each payment's PaymentAmount element in order, and toString yields the JSON
		// array text compared above.
		JsonArray amounts = new JsonArray();
		for (int i = 0; i < payments.size(); i++) {
			amounts.add(payments.get(i).getAsJsonObject().get("PaymentAmount"));
		}
		return amounts.toString();
	}

	@Test
	public void refundsThatDoNotAddUpOrRepeatAreRefused() {
		openOrder("S20250601001");
		tap(bought, 1, R.id.des);
		tap(bought, 1, R.id.des);
		click(detail, R.id.refund_sure);
		// Three result screens built from the same detail intent model one refund being submitted
		// three times.
		RefundResultActivity wrong = next(detail, RefundResultActivity.class);
		RefundResultActivity first = next(detail, RefundResultActivity.class);
		RefundResultActivity again = next(detail, RefundResultActivity.class);

		// more cash than the refund: not sent
		((EditText) wrong.findViewById(R.id.refund_cach)).setText("30.00");
		click(wrong, R.id.btn_refund);
		assertEquals("金额不正确", message());
		// the two tissues as offered (20.00 voucher, 4.70 cash), then the same two again
		click(first, R.id.btn_refund);
		AppTestRunner.waitFor(() -> message() != null);
		assertEquals("操作成功", message());
		click(again, R.id.btn_refund);
		// The repeat submission of the same units fails, and only the first return is stored.
		AppTestRunner.waitFor(() -> "操作失败".equals(message()));
		assertEquals(1, data("refund").getAsJsonArray("returns").size());
	}

	@Test
	public void amountsThatDoNotAddUpCanBeCorrected() {
		openOrder("S20250601001");
		tap(bought, 0, R.id.des);
		click(detail, R.id.refund_sure);
		RefundResultActivity result = next(detail, RefundResultActivity.class);
		EditText cash = result.findViewById(R.id.refund_cach);
		cash.setText("30.00");
		click(result, R.id.btn_refund);
		assertEquals("金额不正确", message());
		ShadowDialog.getLatestDialog().dismiss();

		// the cash field takes a touch again, and the right amount is saved
		assertEquals(true, cash.isFocusableInTouchMode());
		// 39.90 is the cash offered for one oil: 59.90 less the 20.00 voucher.
		cash.setText("39.90");
		click(result, R.id.btn_refund);
		AppTestRunner.waitFor(() -> message() != null);
		assertEquals("操作成功", message());
		assertEquals(1, data("refund").getAsJsonArray("returns").size());
	}
}
