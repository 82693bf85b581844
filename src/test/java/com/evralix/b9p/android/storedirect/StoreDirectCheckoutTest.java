/*
 * Runs store-direct orders from the cart to the server, and checks the last stored order and the
 * printed receipt. cartOf reaches the product list by one of three routes, adds products and opens
 * the cart. A short tap on the clearing button goes through the payment screens, and a long press
 * opens the full settlement screen. There the tests cover coupons, rounding down ("wiping"),
 * invoices, salespeople and wallet payment through a faked scan result. Phone orders go to their
 * own settlement screen, which needs a delivery point before it submits.
 */
package com.evralix.b9p.android.storedirect;

import static com.evralix.b9p.android.storedirect.StoreDirectShoppingTest.addProduct;
import static com.evralix.b9p.android.storedirect.StoreDirectShoppingTest.loaded;
import static com.evralix.b9p.android.storedirect.StoreDirectShoppingTest.productList;
import static com.evralix.b9p.android.storedirect.StoreDirectShoppingTest.rows;
import static com.evralix.b9p.android.storedirect.StoreDirectTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import com.evralix.b9p.android.AppTestRunner;
import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.paymentmethod.handler.PaymentMethodToPayActivity;
import com.evralix.b9p.android.common.paymentmethod.handler.PaymentSignActivity;
import com.evralix.b9p.android.print.BluetoothActivity;
import com.evralix.b9p.android.storedirect.handler.CartActivity;
import com.evralix.b9p.android.storedirect.handler.OldCustomerBuyActivity;
import com.evralix.b9p.android.storedirect.handler.ProductListActivity;
import com.evralix.b9p.android.storedirect.handler.StoreDirectDeliveryBusinessActivity;
import com.evralix.b9p.android.storedirect.handler.StoreDirectDeliveryRoadActivity;
import com.evralix.b9p.android.storedirect.handler.StoreDirectInvoiceMaintainActivity;
import com.evralix.b9p.android.storedirect.handler.StoreDirectManageActivity;
import com.evralix.b9p.android.storedirect.handler.StoreDirectOrderSettlementActivity;
import com.evralix.b9p.android.storedirect.handler.StoreDirectPhoneSettlementActivity;
import com.evralix.b9p.android.zxing.activity.CaptureActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import backend.ops.StoreDirectOps;

/** Checkout through the payment screens and the full settlement, phone orders with delivery, invoices, salesperson. */
@RunWith(AppTestRunner.class)
public class StoreDirectCheckoutTest {

	/**
	 * Returns the most recently appended order, so it is only called after a submit has added one.
	 */
	static JsonObject lastOrder() {
		JsonArray orders = serverData().getAsJsonArray("orders");
		return orders.get(orders.size() - 1).getAsJsonObject();
	}

	/** A customer found by phone on the given channel, goods added from the first category's rows, and the cart opened. */
	static CartActivity cartOf(String channel, String phone, int... productRows) {
		ProductListActivity list;
		// With no phone number the list opens straight from the channel. StorePhone looks the
		// customer up on the manage screen itself, and other channels go through the member-buy
		// screen.
		if (phone == null) {
			list = productList(channel);
		} else if (channel.equals("StorePhone")) {
			StoreDirectManageActivity manage = openTile(channel);
			((EditText) manage.findViewById(R.id.search_edt)).setText(phone);
			// Clicking the search field starts the phone lookup on this screen, and settle waits
			// for its answer.
			click(manage, R.id.search_edt);
			settle();
			click(manage, R.id.go_buy);
			list = loaded(next(manage, ProductListActivity.class));
		} else {
			StoreDirectManageActivity manage = openTile(channel);
			click(manage, R.id.member_buy);
			OldCustomerBuyActivity old = next(manage, OldCustomerBuyActivity.class);
			((EditText) old.findViewById(R.id.search_edt)).setText(phone);
			click(old, R.id.search);
			settle();
			click(old, R.id.go_buy);
			list = loaded(next(old, ProductListActivity.class));
		}
		// Each listed row is added once per mention, so a repeated index raises that product's
		// quantity.
		for (int row : productRows) {
			addProduct(list, row);
		}
		click(list, R.id.cart);
		CartActivity cart = next(list, CartActivity.class);
		settle();
		return cart;
	}

	@Test
	public void storeCheckoutThroughThePaymentScreensSavesAndPrints() {
		login();
		// Rows 0, 0 and 2 give two order items, with the first at quantity 2.
		CartActivity cart = cartOf("StoreDirect", null, 0, 0, 2);
		click(cart, R.id.clearing);
		PaymentSignActivity sign = next(cart, PaymentSignActivity.class);
		click(sign, R.id.payment_online_paybtn);
		PaymentMethodToPayActivity pay = next(sign, PaymentMethodToPayActivity.class);
		click(pay, R.id.payment_method_gopay_btn);
		settle();
		assertTrue(message(dialog()).contains("订单提交成功,是否打印订单"));
		JsonObject order = lastOrder();
		assertEquals("StoreDirect", order.get("ChannelCode").getAsString());
		assertEquals(2, order.getAsJsonArray("Items").size());
		// Two items at 3.50 make 7.00 and the total is 19.00, so the row-2 product adds 12.00, all
		// paid in cash.
		assertEquals(19.0, order.getAsJsonObject("Payments").get("CashAmount").getAsDouble(), 0.001);
		positive(dialog());
		// Confirming the print prompt starts the Bluetooth screen with the receipt text as an
		// extra.
		Intent print = shadowOf(pay).getNextStartedActivity();
		assertEquals(BluetoothActivity.class.getName(), print.getComponent().getClassName());
		String receipt = print.getStringExtra("printString");
		assertTrue(receipt.contains("订单编号：" + order.get("OrderCode").getAsString()));
		assertTrue(receipt.contains("可乐330ml\n             3.50      2    7.00"));
		assertTrue(receipt.contains("合计：19.00元") && receipt.contains("现金                       19.00"));
		// A completed checkout empties the shared static cart list.
		assertTrue(ProductListActivity.mCartList.isEmpty());
	}

	private static StoreDirectOrderSettlementActivity settlement(CartActivity cart) {
		// The long press opens the full settlement screen, while a short click opens the payment
		// sign screen.
		cart.findViewById(R.id.clearing).performLongClick();
		return next(cart, StoreDirectOrderSettlementActivity.class);
	}

	@Test
	public void fullSettlementWithCouponWipingInvoiceAndSalesperson() {
		login();
		CartActivity cart = cartOf("StoreDirect", "13800000001", 2, 2, 0);
		StoreDirectOrderSettlementActivity settle = settlement(cart);
		assertEquals("24.60", text(settle, R.id.store_should_income));
		((EditText) settle.findViewById(R.id.store_discount)).setText("YH10");
		click(settle, R.id.store_dirtount_btn);
		settle();
		// The coupon pays 10.00, so cash drops from 24.60 to 14.60.
		assertEquals("10.00", text(settle, R.id.store_voucher_pay));
		assertEquals("14.60", text(settle, R.id.store_cach_pay));
		click(settle, R.id.store_moline);
		// Wiping drops the 0.60 of small change, which later shows as WipingZero 0.6 on the order.
		assertEquals("14.00", text(settle, R.id.store_cach_pay));

		click(settle, R.id.store_isinvoice_linear);
		click(settle, R.id.store_invoice_text);
		StoreDirectInvoiceMaintainActivity invoices = next(settle, StoreDirectInvoiceMaintainActivity.class);
		settle();
		shadowOf((ListView) invoices.findViewById(R.id.ListInvoices)).performItemClick(0);
		finishInto(invoices, settle);
		assertEquals("杭州东风贸易有限公司", text(settle, R.id.store_invoice_text));

		click(settle, R.id.store_sale_man_linear);
		AlertDialog staff = (AlertDialog) dialog();
		assertEquals(2, staff.getListView().getCount());
		// The second of the two staff entries is chosen.
		shadowOf(staff.getListView()).performItemClick(1);
		assertEquals("王强", text(settle, R.id.store_sale_man));

		click(settle, R.id.btn_store_sure);
		settle();
		assertTrue(message(dialog()).contains("订单提交成功"));
		JsonObject order = lastOrder();
		assertEquals("杭州东风贸易有限公司", order.get("InvoiceHeader").getAsString());
		assertEquals("王强", order.get("SaledEmployeeName").getAsString());
		assertEquals(0.6, order.get("WipingZero").getAsDouble(), 0.001);
		assertEquals(10.0, order.getAsJsonObject("Payments").get("VouchersAmount").getAsDouble(), 0.001);
		// Submitting the order marks the coupon used on the server.
		assertTrue(serverData().getAsJsonArray("coupons").get(0).getAsJsonObject().get("Used").getAsBoolean());
	}

	@Test
	public void wipingTakesTheExcessBackFromTheAlipayBox() {
		login();
		StoreDirectOrderSettlementActivity settle = settlement(cartOf("StoreDirect", "13800000001", 2, 2, 0));
		((EditText) settle.findViewById(R.id.store_cach_pay)).setText("0.00");
		((EditText) settle.findViewById(R.id.store_alipay)).setText("24.60");
		click(settle, R.id.store_moline);
		// With cash at 0.00, the 0.60 taken off by wiping comes from the Alipay box instead,
		// leaving 24.00.
		assertEquals("24.00", text(settle, R.id.store_alipay));
		assertEquals("0.00", text(settle, R.id.store_cach_pay));
	}

	private static void scan(Activity settle, String code) {
		click(settle, R.id.btn_store_sure);
		// An Alipay amount makes the confirm button open the barcode scanner instead of
		// submitting.
		Intent capture = shadowOf(settle).getNextStartedActivity();
		assertEquals(CaptureActivity.class.getName(), capture.getComponent().getClassName());
		// The scanned code is returned under the "result" extra, as the scanner would return it.
		shadowOf(settle).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("result", code));
		settle();
	}

	@Test
	public void walletPaysOnlyWhenTheChargeIsPaid() {
		login();
		// Camera permission is granted so the scanner can be started.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
		StoreDirectOrderSettlementActivity settle = settlement(cartOf("StoreDirect", null, 0, 0));
		((EditText) settle.findViewById(R.id.store_cach_pay)).setText("0.00");
		((EditText) settle.findViewById(R.id.store_alipay)).setText("7.00");
		scan(settle, "2088001");
		// The first scan fails because no payment has been registered for this code yet.
		assertTrue(message(dialog()).contains("支付失败！"));
		// The count is taken after the failure, so the later check proves that only the paid
		// attempt stores an order.
		int orders = serverData().getAsJsonArray("orders").size();
		positive(dialog());

		// payWith registers the code, so the next charge for it succeeds.
		StoreDirectOps.payWith("2088001");
		scan(settle, "2088001");
		assertTrue(message(dialog()).contains("订单提交成功"));
		JsonObject order = lastOrder();
		assertEquals(orders + 1, serverData().getAsJsonArray("orders").size());
		assertEquals(7.0, order.getAsJsonObject("Payments").get("OnlineAmount").getAsDouble(), 0.001);
		JsonObject charge = serverData().getAsJsonArray("charges").get(0).getAsJsonObject();
		// The server's charge carries the code of the order it paid for.
		assertEquals(order.get("OrderCode").getAsString(), charge.get("OrderCode").getAsString());
	}

	@Test
	public void phoneOrderWithCrossingRoadsAndDeliveryPoint() {
		login();
		CartActivity cart = cartOf("StorePhone", "13800000001", 0, 0);
		click(cart, R.id.clearing);
		StoreDirectPhoneSettlementActivity phone = next(cart, StoreDirectPhoneSettlementActivity.class);
		assertEquals("¥6.00", text(phone, R.id.store_realamount));
		click(phone, R.id.btn_store_sure);
		// Submitting without a delivery point stops with a warning.
		assertTrue(message(dialog()).contains("请填写配送点"));
		positive(dialog());

		click(phone, R.id.store_delivery_road_linear);
		StoreDirectDeliveryRoadActivity roads = next(phone, StoreDirectDeliveryRoadActivity.class);
		((EditText) roads.findViewById(R.id.road_first)).setText("解放");
		// The road suggestions load after typing, so the test waits until the list has rows to
		// read.
		AppTestRunner.waitFor(() -> rows(roads, R.id.road_first_listview) != null);
		assertEquals(1, rows(roads, R.id.road_first_listview).getCount());
		shadowOf((ListView) roads.findViewById(R.id.road_first_listview)).performItemClick(0);
		AppTestRunner.waitFor(() -> rows(roads, R.id.road_second_listview) != null);
		assertEquals(2, rows(roads, R.id.road_second_listview).getCount());
		shadowOf((ListView) roads.findViewById(R.id.road_second_listview)).performItemClick(0);
		click(roads, R.id.cmn_title_right);
		finishInto(roads, phone);
		assertEquals("解放路与中山路交叉口", text(phone, R.id.store_delivery_road));

		click(phone, R.id.store_delivery_address_linear);
		StoreDirectDeliveryBusinessActivity points = next(phone, StoreDirectDeliveryBusinessActivity.class);
		((EditText) points.findViewById(R.id.business)).setText("商圈");
		AppTestRunner.waitFor(() -> rows(points, R.id.business_listview) != null);
		assertEquals(1, rows(points, R.id.business_listview).getCount());
		shadowOf((ListView) points.findViewById(R.id.business_listview)).performItemClick(0);
		click(points, R.id.cmn_title_right);
		finishInto(points, phone);
		// Choosing a delivery point fills the address field from that point.
		assertEquals("解放路88号", ((EditText) phone.findViewById(R.id.store_delivery_info_address)).getText().toString());

		click(phone, R.id.btn_store_sure);
		settle();
		assertTrue(message(dialog()).contains("订单提交成功"));
		JsonObject order = lastOrder();
		assertEquals("StorePhone", order.get("ChannelCode").getAsString());
		// Phone orders are stored unpaid.
		assertTrue(!order.get("IsPayment").getAsBoolean());
		JsonObject shipping = order.getAsJsonObject("Shipping");
		// The shipping record carries the ids of the chosen delivery point and second road, and
		// the caller's phone.
		assertEquals(9701, shipping.get("BusinessID").getAsLong());
		assertEquals(9002, shipping.get("RoadID2").getAsLong());
		assertEquals("13800000001", shipping.get("CallingInPhone").getAsString());
	}

	@Test
	public void invoiceHeadersAreAddedAndDeleted() {
		login();
		CartActivity cart = cartOf("StorePhone", "13800000001", 0);
		click(cart, R.id.clearing);
		StoreDirectPhoneSettlementActivity phone = next(cart, StoreDirectPhoneSettlementActivity.class);
		click(phone, R.id.store_isinvoice_linear);
		click(phone, R.id.invoice_text);
		StoreDirectInvoiceMaintainActivity invoices = next(phone, StoreDirectInvoiceMaintainActivity.class);
		settle();
		((EditText) invoices.findViewById(R.id.store_invoice)).setText("王芳个人");
		click(invoices, R.id.btn_save);
		settle();
		// Saving adds a third header to the two already listed.
		assertEquals(3, rows(invoices, R.id.ListInvoices).getCount());
		rows(invoices, R.id.ListInvoices).getView(0, null, null).findViewById(R.id.btn_delete).performClick();
		positive(dialog());
		settle();
		// Deleting runs asynchronously, so the test waits until the list is back to 2 rows.
		AppTestRunner.waitFor(() -> rows(invoices, R.id.ListInvoices).getCount() == 2);
		// After the first row is deleted, position 1 holds the newly added header, which the
		// settlement screen then shows.
		shadowOf((ListView) invoices.findViewById(R.id.ListInvoices)).performItemClick(1);
		finishInto(invoices, phone);
		assertEquals("王芳个人", text(phone, R.id.store_invoice_text));
	}
}
