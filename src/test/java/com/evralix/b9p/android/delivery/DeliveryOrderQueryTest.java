/*
 * Checks the finished-order query and the custom range form. The opening list covers today, and
 * its buttons widen it to the last week and the last month. The custom form enforces a
 * start-before-end rule. Rows are waited for by count because each list fills after a backend
 * request, and a tapped row is checked only through the intent it starts.
 */
package com.evralix.b9p.android.delivery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.DatePicker;
import android.widget.ListView;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.delivery.order.handler.OrderCustomSearchActivity;
import com.evralix.b9p.android.delivery.order.handler.OrderCustomSearchResultActivity;
import com.evralix.b9p.android.delivery.order.handler.OrderListActivity;
import com.evralix.b9p.android.delivery.shipping.handler.OrderConfirmActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The employee's finished orders of today, the last week, the last month and of a chosen range. */
public class DeliveryOrderQueryTest extends DeliveryTestBase {

	@Test
	public void presetRangesListTheEmployeesFinishedOrders() {
		OrderListActivity query = start(OrderListActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class));
		ListView rows = query.findViewById(R.id.order_shipping_list);
		// The counts grow 1, 2, 3 as the range widens, and row 0 of each wider list is the order
		// that range adds.
		waitForRows(rows, 1);
		assertEquals("编号:DO2006", text(row(rows, 0), R.id.txtOrderCode));
		assertEquals("接收人:周杰", text(row(rows, 0), R.id.txtReceiverName));
		assertEquals("接收时间:08:40", text(row(rows, 0), R.id.txtReceiveTime));

		click(root(query), R.id.search_btnWeek);
		waitForRows(rows, 2);
		assertEquals("编号:DO2007", text(row(rows, 0), R.id.txtOrderCode));
		click(root(query), R.id.search_btnMonth);
		waitForRows(rows, 3);
		assertEquals("编号:DO2008", text(row(rows, 0), R.id.txtOrderCode));

		rows.performItemClick(row(rows, 0), 0, 0);
		// The detail screen is not started here, so the test only checks that the intent opens the
		// order in view mode by its shipping id.
		Intent detail = shadowOf(query).getNextStartedActivity();
		assertEquals(OrderConfirmActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("5008", detail.getStringExtra("OrderShippingID"));
		assertEquals("view", detail.getStringExtra("viewType"));
	}

	@Test
	public void aCustomRangeListsTheOrdersFinishedWithinIt() {
		OrderListActivity query = start(OrderListActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class));
		click(root(query), R.id.cmn_title_right);
		OrderCustomSearchActivity form = next(query, OrderCustomSearchActivity.class);
		// Start is ten days back and end two days back from the current clock, so the window moves
		// with the day the test runs.
		Calendar start = Calendar.getInstance(), end = Calendar.getInstance();
		start.add(Calendar.DATE, -10);
		end.add(Calendar.DATE, -2);
		DatePicker from = form.findViewById(R.id.dtStartTime), to = form.findViewById(R.id.dtEndTime);
		// The dates are first set swapped, with from later than to, which the form rejects with a
		// toast.
		from.updateDate(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH));
		to.updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
		click(root(form), R.id.cmn_title_right);
		waitForToast("开始日期必须在截止日期之前");

		// Set in the right order, the form starts the result screen.
		from.updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
		to.updateDate(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH));
		click(root(form), R.id.cmn_title_right);
		OrderCustomSearchResultActivity result = next(form, OrderCustomSearchResultActivity.class);
		SimpleDateFormat day = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
		// The header joins both dates as yyyy/MM/dd. Locale.US keeps the digits ASCII whatever the
		// default locale is.
		assertEquals("起止日期:" + day.format(start.getTime()) + "-" + day.format(end.getTime()), text(root(result), R.id.txtDate));
		ListView rows = result.findViewById(R.id.order_list_items);
		waitForRows(rows, 1);
		// Only the one order finished within that window is listed.
		assertEquals("编号:DO2007", text(row(rows, 0), R.id.txtOrderCode));
	}
}
