/*
 * Opens order detail screens through Screens.info and checks the panels chosen from the left-hand
 * list, the sub-screens some left rows start, and which bottom buttons each status enables. Left
 * positions 2 and 3 switch the right-hand panel to payment and member data loaded by request,
 * while position 1 starts the product screen instead. The status checks go through assertOffered,
 * which reads the last button's label and the enabled state of all three. The last test shows that
 * when the server's shipping id no longer matches the one the list passed in, the screen loads
 * nothing and its controls start nothing.
 */
package com.evralix.b9p.android.distribution;

import static com.evralix.b9p.android.AppTestRunner.waitFor;
import static com.evralix.b9p.android.distribution.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.evralix.b9p.android.AppTestRunner;
import com.evralix.b9p.android.R;
import com.evralix.b9p.android.distribution.handler.DistributionOrderActivity;
import com.evralix.b9p.android.distribution.handler.DistributionOrderInfoActivity;
import com.evralix.b9p.android.distribution.handler.DistributionOrderProductActivity;
import com.evralix.b9p.android.distribution.handler.PaymentDetailActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/** The order detail panels, its products, the payment breakdown, and which actions each status offers. */
@RunWith(AppTestRunner.class)
public class DistributionOrderInfoTest {

	@Before
	public void login() {
		Screens.login();
	}

	@Test
	public void showsTheFourPanelsAndTheProducts() {
		DistributionOrderInfoActivity info = Screens.info("SO24050001");
		ListView left = info.findViewById(R.id.listView_left);
		// The address panel is the one shown on opening, so its fields can be read without a
		// click.
		assertEquals("中山路3号", text(info, R.id.order_deliver_address));
		assertEquals("送货前电话联系", text(info, R.id.order_note));

		Screens.click(left, 2);
		// The payment panel fills in after a request, hence the wait on the amount before reading
		// its other fields.
		waitFor(() -> "¥926.00".equals(text(info, R.id.order_amount)));
		assertEquals("未支付", text(info, R.id.order_pay_status));
		// For this unpaid order the payment info section is hidden.
		assertEquals(View.GONE, info.findViewById(R.id.order_info_linear).getVisibility());

		Screens.click(left, 3);
		waitFor(() -> "金卡".equals(text(info, R.id.order_member_level)));
		assertEquals("13812345678", text(info, R.id.order_phone));

		// Left position 1 does not switch the panel; it starts the product screen, which
		// Screens.next builds from that started intent.
		Screens.click(left, 1);
		DistributionOrderProductActivity products = Screens.next(info, DistributionOrderProductActivity.class);
		ListView bought = products.findViewById(R.id.order_goods);
		waitFor(() -> Screens.count(bought) == 2);
		// This list has no header row: names gives exactly the two products, and position 1 is the
		// second product, whose unit price is 899.00.
		assertEquals(Arrays.asList("青岛啤酒500ml", "五粮液52度"), Screens.names(bought, R.id.product_name));
		assertEquals("¥899.00", text(bought, 1, R.id.unit_price));
		// Nothing has been returned, so the refund list is empty.
		assertEquals(0, Screens.count((ListView) products.findViewById(R.id.order_refund_goods)));
	}

	@Test
	public void offersOnlyWhatTheStatusAllows() {
		DistributionOrderInfoActivity waiting = Screens.info("SO24050001");
		// The arguments are the last button's label and then the enabled state of the first,
		// middle and last buttons.
		assertOffered(waiting, "订单配送", true, false, true); // return and deliver; cancel only once on the way

		DistributionOrderInfoActivity onTheWay = Screens.info("SO24050003");
		// made by this store: it can cancel, not return it to the dispatcher
		assertOffered(onTheWay, "签收订单", false, true, true);

		// A finished order enables none of the three buttons.
		DistributionOrderInfoActivity finished = Screens.info("SO24050007");
		assertOffered(finished, "订单完成", false, false, false);
		Screens.click(finished, R.id.order_deliver_man); // the courier can be changed only before delivery
		assertNull(shadowOf(finished).getNextStartedActivity());
	}

	@Test
	public void showsThePaymentBreakdownOfAPointOrder() {
		// This order is a point order, so the payment panel shows its point section and hides the
		// ordinary payment section.
		DistributionOrderInfoActivity info = Screens.info("SO24050006");
		Screens.click((ListView) info.findViewById(R.id.listView_left), 2);
		waitFor(() -> "1500".equals(text(info, R.id.order_point)));
		assertEquals(View.VISIBLE, info.findViewById(R.id.order_point_info_linear).getVisibility());
		assertEquals(View.GONE, info.findViewById(R.id.order_payment_info_linear).getVisibility());

		// The point section's left part opens the payment breakdown, listing the total, the cash
		// part and the point part.
		Screens.click(info, R.id.order_point_left);
		PaymentDetailActivity detail = Screens.next(info, PaymentDetailActivity.class);
		ListView rows = detail.findViewById(R.id.payment_detail);
		waitFor(() -> Screens.count(rows) == 3);
		assertEquals(Arrays.asList("总金额", "现金", "积分"), Screens.names(rows, R.id.payment_title));
		assertEquals("¥20.00", text(rows, 0, R.id.payment_value));
	}

	@Test
	public void anOrderNoLongerShippedFromThisListOpensWithNothingToActOn() {
		DistributionOrderActivity list = Screens.start(DistributionOrderActivity.class, new Intent());
		ListView orders = list.findViewById(R.id.listView_right);
		waitFor(() -> Screens.count(orders) == 2);
		// the dispatcher ships SO24050001 anew while the list still shows the old shipment
		Screens.edit(d -> d.getAsJsonArray("orders").forEach(o -> {
			if (o.getAsJsonObject().get("OrderCode").getAsString().equals("SO24050001")) {
				o.getAsJsonObject().addProperty("OrderShippingID", 99999);
			}
		}));
		// Position 1 is the first order, since position 0 is the pull-to-refresh header.
		Screens.click(orders, 1);
		DistributionOrderInfoActivity info = Screens.next(list, DistributionOrderInfoActivity.class);
		// The loading dialog closes once the request comes back empty, and the order code stays
		// blank.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("", text(info, R.id.order_code));

		// Print, courier, products and member each start no screen and show no dialog when no
		// order was loaded.
		Screens.click(info, R.id.cmn_title_right); // 打印
		Screens.click(info, R.id.order_deliver_man);
		ListView left = info.findViewById(R.id.listView_left);
		Screens.click(left, 1);
		Screens.click(left, 3);
		assertNull(shadowOf(info).getNextStartedActivity());
		assertEquals(false, ShadowDialog.getLatestDialog().isShowing());
	}

	/**
	 * Checks the last button's label and the enabled state of the three bottom buttons for a given
	 * order status.
	 */
	private static void assertOffered(DistributionOrderInfoActivity info, String last, boolean first, boolean middle, boolean lastOn) {
		assertEquals(last, ((Button) info.findViewById(R.id.btn_last)).getText().toString());
		assertEquals(first, info.findViewById(R.id.btn_first).isEnabled());
		assertEquals(middle, info.findViewById(R.id.btn_middle).isEnabled());
		assertEquals(lastOn, info.findViewById(R.id.btn_last).isEnabled());
	}
}
