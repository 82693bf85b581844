/*
 * The @Before method opens the search criteria screen from the order list's title icon and waits
 * for its seven status options. Each test fills in the criteria, presses search and reads
 * SearchOrderListActivity, which Screens.next builds from the started intent. The search field
 * starts in phone mode and the date range starts as today. The result screen pages ten orders at a
 * time through a load-more footer and can refilter by status from its title.
 */
package com.evralix.b9p.android.distribution;

import static com.evralix.b9p.android.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.evralix.b9p.android.AppTestRunner;
import com.evralix.b9p.android.R;
import com.evralix.b9p.android.distribution.handler.DistributionOrderActivity;
import com.evralix.b9p.android.distribution.handler.SearchOrderListActivity;
import com.evralix.b9p.android.distribution.handler.SearchOrderOriteriaActivity;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** Searching the store's orders by date range, status and phone / name / member code. */
@RunWith(AppTestRunner.class)
public class DistributionSearchTest {

	private SearchOrderOriteriaActivity criteria;

	@Before
	public void openSearch() {
		Screens.login();
		DistributionOrderActivity orders = Screens.start(DistributionOrderActivity.class, new Intent());
		Screens.click(orders, R.id.cmn_title_right_img);
		criteria = Screens.next(orders, SearchOrderOriteriaActivity.class);
		waitFor(() -> Screens.count((ListView) criteria.findViewById(R.id.order_status_lv)) == 7);
	}

	@Test
	public void findsACustomersOrdersAndNarrowsThemByStatus() {
		((EditText) criteria.findViewById(R.id.search_content)).setText("123");
		// In phone mode "123" is refused with a toast, and no result screen is started.
		Screens.click(criteria, R.id.search);
		assertEquals("请输入正确的手机号码！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(criteria).getNextStartedActivity());

		Screens.edit(d -> {
			// Copying the first order record ten times gives the customer 4 + 10 = 14 matching
			// orders.
			for (int i = 0; i < 10; i++) { // ten more of her orders waiting: 14 in all
				JsonObject copy = d.getAsJsonArray("orders").get(0).getAsJsonObject().deepCopy();
				copy.addProperty("OrderCode", "SO2406" + (1000 + i));
				d.getAsJsonArray("orders").add(copy);
			}
		});
		Screens.click(criteria, R.id.name);
		((EditText) criteria.findViewById(R.id.search_content)).setText("王芳");
		// Quick query and then the custom option set a custom date range; leaving both dates empty
		// does not block the search.
		Screens.click(criteria, R.id.quick_query);
		Screens.click(criteria, R.id.other); // 自定义, both dates left empty
		Screens.click(criteria, R.id.search);
		SearchOrderListActivity found = Screens.next(criteria, SearchOrderListActivity.class);
		ListView lv = found.findViewById(R.id.lv);
		// Positions 1 to 4 come after the header, so the first four of the ten rows are her
		// original orders.
		waitFor(() -> Screens.count(lv) == 10); // a page; not the other store's SO24050009
		assertEquals(Arrays.asList("SO24050001", "SO24050004", "SO24050005", "SO24050006"),
				Arrays.asList(Screens.text(lv, 1, R.id.order_code), Screens.text(lv, 2, R.id.order_code),
						Screens.text(lv, 3, R.id.order_code), Screens.text(lv, 4, R.id.order_code)));
		// The footer sits at position 11, after the header and ten rows, and loads the remaining
		// 4, giving 14.
		Screens.row(lv, 11).performClick(); // 查看更多
		waitFor(() -> Screens.count(lv) == 14);

		Screens.click(found, R.id.cmn_title_right);
		// Choosing a status in the result screen reloads from page one, so the count drops back to
		// ten and the title shows the chosen status.
		Screens.click((ListView) found.findViewById(R.id.order_status_lv), 1); // 未配送: from its first page again
		waitFor(() -> Screens.count(lv) == 10);
		assertEquals("未配送", Screens.text(found, R.id.cmn_title_right));
		assertEquals("SO24050001", Screens.text(lv, 1, R.id.order_code));
	}

	@Test
	public void findsTodaysOrders() {
		// The date is formatted as the date part of the server's CreatedDate, so only the edited
		// fourth record falls within the preset today range.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		Screens.edit(d -> d.getAsJsonArray("orders").get(3).getAsJsonObject().addProperty("CreatedDate", today + "T08:00:00"));
		Screens.click(criteria, R.id.search); // 今天 is the preset
		SearchOrderListActivity found = Screens.next(criteria, SearchOrderListActivity.class);
		ListView lv = found.findViewById(R.id.lv);
		waitFor(() -> Screens.count(lv) == 1);
		assertEquals("SO24050004", Screens.text(lv, 1, R.id.order_code));
		assertEquals("13812345678", Screens.text(lv, 1, R.id.phone));
	}
}
