/*
 * Exercises the order screens reached from a channel's sale-order row: the paged list, the search
 * screen and its result screen, the order detail with its left-hand section list, and the
 * payment-split editor. orders() opens the list and waits for its adapter; open() and
 * paymentSplitOfFirstOrder() build on it, so each test starts with login() and a channel tile.
 * Rows are read from the screens' adapters through rows(). Saved payment amounts are read from
 * serverData(), whose orders array is indexed by fixture position.
 */
package com.evralix.b9p.android.storedirect;

import static com.evralix.b9p.android.storedirect.StoreDirectShoppingTest.rows;
import static com.evralix.b9p.android.storedirect.StoreDirectTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evralix.b9p.android.AppTestRunner;
import com.evralix.b9p.android.R;
import com.evralix.b9p.android.distribution.handler.DistributionOrderProductActivity;
import com.evralix.b9p.android.storedirect.handler.StoreDirectManageActivity;
import com.evralix.b9p.android.storedirect.handler.StoreDirectOrderInfoActivity;
import com.evralix.b9p.android.storedirect.handler.StoreDirectOrderListActivity;
import com.evralix.b9p.android.storedirect.handler.StoreDirectOrderPaymentMethodActivity;
import com.evralix.b9p.android.storedirect.handler.StoreDirectOrderSearchActivity;
import com.evralix.b9p.android.storedirect.handler.StoreDirectOrderSearchResultActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/** The order list, search, detail, and changing an unpaid order's payment split. */
@RunWith(AppTestRunner.class)
public class StoreDirectOrdersTest {

	/**
	 * rows() stays null until the list has an adapter, so the wait ends once the first page is
	 * bound.
	 */
	private static StoreDirectOrderListActivity orders(String channel) {
		StoreDirectManageActivity manage = openTile(channel);
		click(manage, R.id.sale_order);
		StoreDirectOrderListActivity list = next(manage, StoreDirectOrderListActivity.class);
		AppTestRunner.waitFor(() -> rows(list, R.id.store_order_list) != null);
		return list;
	}

	private static StoreDirectOrderInfoActivity open(StoreDirectOrderListActivity list, int row) {
		// List positions run one ahead of data rows, so data row n is clicked at position n + 1.
		shadowOf((ListView) list.findViewById(R.id.store_order_list)).performItemClick(row + 1);
		StoreDirectOrderInfoActivity info = next(list, StoreDirectOrderInfoActivity.class);
		settle();
		return info;
	}

	/** Logs in and opens the payment split of the first store order from its detail's payment panel. */
	private static StoreDirectOrderPaymentMethodActivity paymentSplitOfFirstOrder() {
		login();
		StoreDirectOrderInfoActivity info = open(orders("StoreDirect"), 0);
		// Position 1 of the left section list selects the payment section, and only then is the
		// payment-method row clicked.
		shadowOf((ListView) info.findViewById(R.id.listView_left)).performItemClick(1);
		click(info, R.id.store_payment_method_linear);
		StoreDirectOrderPaymentMethodActivity split = next(info, StoreDirectOrderPaymentMethodActivity.class);
		settle();
		return split;
	}

	@Test
	public void orderListPagesNewestFirst() {
		login();
		StoreDirectOrderListActivity list = orders("StoreDirect");
		// The first page holds 20 orders, newest first. Loading more appends the remaining 4, for
		// 24 in total.
		assertEquals(20, rows(list, R.id.store_order_list).getCount());
		View first = rows(list, R.id.store_order_list).getView(0, null, null);
		assertEquals("SD111901", ((TextView) first.findViewById(R.id.order_code)).getText().toString());
		assertEquals("2024-05-29 16:05", ((TextView) first.findViewById(R.id.order_buy_time)).getText().toString());
		list.onLoadMore();
		settle();
		assertEquals(24, rows(list, R.id.store_order_list).getCount());
	}

	@Test
	public void searchByDatesFindsThoseDaysOrders() {
		login();
		StoreDirectOrderListActivity list = orders("StoreDirect");
		click(list, R.id.cmn_title_right);
		StoreDirectOrderSearchActivity search = next(list, StoreDirectOrderSearchActivity.class);
		// Only the end-date picker's title is checked. The dialog is then dismissed and both dates
		// are typed straight into the fields.
		click(search, R.id.date_end);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		assertEquals("选择结束日期", shadowOf(picker).getTitle().toString());
		picker.dismiss();
		((TextView) search.findViewById(R.id.date_start)).setText("2024-05-02");
		((TextView) search.findViewById(R.id.date_end)).setText("2024-05-04");
		// Each search starts a new result screen, so the second query takes the next started
		// activity again.
		click(search, R.id.btn_search);
		StoreDirectOrderSearchResultActivity result = next(search, StoreDirectOrderSearchResultActivity.class);
		AppTestRunner.waitFor(() -> rows(result, R.id.store_order_list) != null);
		assertEquals(3, rows(result, R.id.store_order_list).getCount());

		((EditText) search.findViewById(R.id.search_order_code)).setText("SD111900");
		((TextView) search.findViewById(R.id.date_start)).setText("");
		((TextView) search.findViewById(R.id.date_end)).setText("");
		// With both dates cleared, the order code alone narrows the result to one order.
		click(search, R.id.btn_search);
		StoreDirectOrderSearchResultActivity byCode = next(search, StoreDirectOrderSearchResultActivity.class);
		AppTestRunner.waitFor(() -> rows(byCode, R.id.store_order_list) != null);
		assertEquals(1, rows(byCode, R.id.store_order_list).getCount());
	}

	@Test
	public void orderDetailShowsOrderPaymentAndMember() {
		login();
		StoreDirectOrderInfoActivity info = open(orders("StoreDirect"), 1);
		// Row 1 is the second-newest order in the list.
		assertEquals("SD111900", text(info, R.id.store_order_code));
		assertEquals("¥60.00", text(info, R.id.store_order_amount));
		assertEquals("王强", text(info, R.id.store_saleman));
		// The products row opens the distribution module's order-product screen, which lists this
		// order's two goods.
		click(info, R.id.store_product_list_linear);
		DistributionOrderProductActivity products = next(info, DistributionOrderProductActivity.class);
		AppTestRunner.waitFor(() -> rows(products, R.id.order_goods) != null);
		assertEquals(2, rows(products, R.id.order_goods).getCount());
		// The detail's left list has three sections. Position 1 shows the payment status and the
		// amount paid; position 2 shows the member's card and points, which are read after
		// settle().
		ListView sections = info.findViewById(R.id.listView_left);
		assertEquals(3, sections.getAdapter().getCount());
		shadowOf(sections).performItemClick(1);
		assertEquals("已支付", text(info, R.id.store_orderpay_status));
		assertEquals("¥64.80", text(info, R.id.store_real_price));
		shadowOf(sections).performItemClick(2);
		settle();
		assertEquals("C0001", text(info, R.id.store_member_card));
		assertEquals("120", text(info, R.id.store_member_points));
	}

	@Test
	public void unpaidOrderGetsANewPaymentSplit() {
		StoreDirectOrderPaymentMethodActivity split = paymentSplitOfFirstOrder();
		// The editor opens with 40.50 in the cash box. With online set to 10.00 the save is
		// refused with the amount error, and raising online to 20.00 is accepted.
		assertEquals("40.50", ((EditText) split.findViewById(R.id.store_cach)).getText().toString());
		((EditText) split.findViewById(R.id.store_cach)).setText("20.50");
		((EditText) split.findViewById(R.id.store_onlinepay)).setText("10.00");
		click(split, R.id.btn_save);
		assertTrue(message(dialog()).contains("金额不正确"));
		positive(dialog());
		((EditText) split.findViewById(R.id.store_onlinepay)).setText("20.00");
		click(split, R.id.btn_save);
		settle();
		assertTrue(message(dialog()).contains("支付方式修改成功"));
		// Index 23 is the last of the 24 stored orders, the one shown first in the newest-first
		// list, so it holds the split just saved.
		JsonObject payments = serverData().getAsJsonArray("orders").get(23).getAsJsonObject().getAsJsonObject("Payments");
		assertEquals(20.5, payments.get("CashAmount").getAsDouble(), 0.001);
		assertEquals(20.0, payments.get("OnlineAmount").getAsDouble(), 0.001);
	}

	@Test
	public void paymentSplitRefusesAnEmptyBoxAndTakesCents() {
		StoreDirectOrderPaymentMethodActivity split = paymentSplitOfFirstOrder();
		((EditText) split.findViewById(R.id.store_cach)).setText("");
		click(split, R.id.btn_save);
		assertTrue(message(dialog()).contains("金额不正确"));
		positive(dialog());
		((EditText) split.findViewById(R.id.store_cach)).setText("0.10");
		((EditText) split.findViewById(R.id.store_bank_card)).setText("64.10");
		((EditText) split.findViewById(R.id.store_card)).setText("6.30");
		click(split, R.id.btn_save);
		settle();
		assertTrue(message(dialog()).contains("支付方式修改成功"));
		JsonObject payments = serverData().getAsJsonArray("orders").get(23).getAsJsonObject().getAsJsonObject("Payments");
		assertEquals(6.3, payments.get("RefillCardAmount").getAsDouble(), 0.001);
	}

	@Test
	public void phoneOrdersShowThePaymentRowOnlyWhenFinishedInAccount() {
		login();
		StoreDirectOrderListActivity list = orders("StorePhone");
		// The phone channel lists 3 orders. Row 2 is finished in account and shows the payment
		// row; row 0 is unpaid and hides it.
		assertEquals(3, rows(list, R.id.store_order_list).getCount());
		StoreDirectOrderInfoActivity finished = open(list, 2);
		assertEquals("SP111950", text(finished, R.id.store_order_code));
		assertTrue(shown(finished, R.id.store_payment_method_linear));
		StoreDirectOrderInfoActivity notYet = open(list, 0);
		shadowOf((ListView) notYet.findViewById(R.id.listView_left)).performItemClick(1);
		assertEquals("未支付", text(notYet, R.id.store_orderpay_status));
		assertFalse(shown(notYet, R.id.store_payment_method_linear));
	}
}
