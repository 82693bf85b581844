/*
 * Opens the order list screen as the home menu does and checks the status categories on the left
 * against the user's permission codes. It also checks the orders of the chosen status on the
 * right, the OrderVo handed to the detail screen, and paging through the load-more footer.
 * Right-hand positions count from the pull-to-refresh header at 0, while Screens.count leaves the
 * header and footer out.
 */
package com.evralix.b9p.android.distribution;

import static com.evralix.b9p.android.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.evralix.b9p.android.AppTestRunner;
import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.application.BestApplication;
import com.evralix.b9p.android.distribution.handler.DistributionOrderActivity;
import com.evralix.b9p.android.distribution.vo.OrderVo;
import com.google.gson.JsonObject;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** The distribution centre's order list, as the home menu tile opens it. */
@RunWith(AppTestRunner.class)
public class DistributionOrderListTest {

	@Test
	public void listsTheStoresOrdersOfEachPermittedStatus() {
		Screens.login();
		// Dropping this permission code after login removes one status from the left list, leaving
		// the five asserted.
		BestApplication.getInstance().getPermissionCodes().remove("B9PsaleStoreChangeOrderStatusWaitForTransfer");
		DistributionOrderActivity list = Screens.start(DistributionOrderActivity.class, new Intent());
		ListView statuses = list.findViewById(R.id.listView_left), orders = list.findViewById(R.id.listView_right);
		waitFor(() -> Screens.count(orders) == 2);
		assertEquals(5, statuses.getCount());
		assertEquals(Arrays.asList("未配送", "配送中", "已配送", "不发货作废", "完成入帐"), Screens.names(statuses, R.id.category_name));
		// rows start under the pull-to-refresh header; the other store's order SO24050009 is not listed
		assertEquals("SO24050001", Screens.text(orders, 1, R.id.order_code));
		assertEquals("SO24050002", Screens.text(orders, 2, R.id.order_code));

		// Choosing the second status reloads the right list, which holds three orders, with
		// SO24050004 second.
		Screens.click(statuses, 1);
		waitFor(() -> Screens.count(orders) == 3);
		assertEquals("SO24050004", Screens.text(orders, 2, R.id.order_code));
		Screens.click(orders, 2);
		Intent detail = shadowOf(list).getNextStartedActivity();
		// The row's order is passed to the detail screen as a serializable OrderVo extra.
		assertEquals("SO24050004", ((OrderVo) detail.getSerializableExtra("orderVo")).getOrderCode());
	}

	@Test
	public void loadsMorePagesUntilTheLast() {
		Screens.login();
		// Adds 25 copies of the second order record, so the first status holds 2 + 25 = 27 orders.
		Screens.edit(d -> {
			for (int i = 0; i < 25; i++) {
				JsonObject copy = d.getAsJsonArray("orders").get(1).getAsJsonObject().deepCopy();
				copy.addProperty("OrderCode", "SO2406" + (1000 + i));
				d.getAsJsonArray("orders").add(copy);
			}
		});
		DistributionOrderActivity list = Screens.start(DistributionOrderActivity.class, new Intent());
		ListView orders = list.findViewById(R.id.listView_right);
		// The first page holds 20 orders, so the footer sits at position 21, after the header and
		// 20 rows.
		waitFor(() -> Screens.count(orders) == 20);

		Screens.row(orders, 21).performClick(); // the "查看更多" footer
		// The second page adds the remaining 7, giving 27, with the last copy, 1000 + 24, at
		// position 27.
		waitFor(() -> Screens.count(orders) == 27);
		assertEquals("SO24061024", Screens.text(orders, 27, R.id.order_code));

		Screens.row(orders, 28).performClick();
		// Nothing changes on the last page, so the test only runs the main looper instead of
		// waiting on a condition.
		Screens.idle();
		assertEquals("已是最后一页", ShadowToast.getTextOfLatestToast());
		assertEquals(27, Screens.count(orders));
	}
}
