/*
 * Runs the department sale and customer number reports, whose shared condition panel picks a
 * period from a chooser dialog. lastDay switches the panel from its default quarterly period to
 * the day period. Each test then enters a day count and searches through ReportTestBase.search.
 * The day period refuses to search until a day count is entered. The customer report's change bars
 * are also checked for a recycled row.
 */
package com.evralix.b9p.android.reports;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evralix.b9p.android.AppTestRunner;
import com.evralix.b9p.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The department sale and customer number reports over the period chosen in their shared panel (branch 城东分公司). */
@RunWith(AppTestRunner.class)
public class ReportPeriodsTest extends ReportTestBase {

	/** The panel set to the last day (period 天, 1 day). */
	private View lastDay(int report) {
		openHub("admin");
		View panel = select(report);
		// The panel opens on the quarterly period, which is checked before it is changed.
		assertEquals("季度", ((TextView) panel.findViewById(R.id.department_sale_circle_type)).getText().toString());
		panel.findViewById(R.id.department_sale_circle_type_lay).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView periods = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
		// Position 5 of the period chooser is the day option; the label check after the idle
		// confirms the choice.
		periods.performItemClick(null, 5, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("天(请输入天数)", ((TextView) panel.findViewById(R.id.department_sale_circle_type)).getText().toString());
		return panel;
	}

	@Test
	public void dayPeriodNeedsItsDaysThenShowsEachDepartmentsAmounts() {
		View panel = lastDay(R.string.report_DepartmentSale);
		panel.findViewById(R.id.department_sale_search).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// With the day count still empty, searching only raises the warn_days_null toast, so the
		// report is opened after the field is set.
		assertEquals(hub.getString(R.string.warn_days_null), ShadowToast.getTextOfLatestToast());

		((EditText) panel.findViewById(R.id.department_sale_days)).setText("1");
		Activity report = search(panel, R.id.department_sale_search);

		ListView list = report.findViewById(R.id.report_department_sale_list);
		assertEquals(2, list.getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("九乐购中山路店", ((TextView) row.findViewById(R.id.item_department_name)).getText().toString());
		// The sale, turnover and profit columns come from three separate fields of the same row.
		assertEquals("5,000.00", ((TextView) row.findViewById(R.id.item_department_sale)).getText().toString());
		assertEquals("4,900.00", ((TextView) row.findViewById(R.id.item_department_turnover)).getText().toString());
		assertEquals("1,000.00", ((TextView) row.findViewById(R.id.item_department_profit)).getText().toString());
	}

	@Test
	public void customerNumbersPerCityAndTheirChangeBars() {
		View panel = lastDay(R.string.report_CustomerNumber);
		((EditText) panel.findViewById(R.id.department_sale_days)).setText("1");
		Activity report = search(panel, R.id.department_sale_search);

		ListView list = report.findViewById(R.id.report_customer_list);
		assertEquals(1, list.getCount());
		// 杭州 yesterday: K1, K2 (earlier customers) and K6 (new); 5,500 paid over 3 orders of 6 items
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("杭州", ((TextView) row.findViewById(R.id.item_cityname)).getText().toString());
		assertEquals("3", ((TextView) row.findViewById(R.id.item_customers)).getText().toString());
		assertEquals("1", ((TextView) row.findViewById(R.id.item_newcustomers)).getText().toString());
		// The average order amount is 5,500 paid over 3 orders, which is 1,833.33.
		assertEquals("1,833.33", ((TextView) row.findViewById(R.id.item_avg_order_amount)).getText().toString());

		// a recycled change row keeps no bar on the side its value is not on
		ListView changes = report.findViewById(R.id.report_customer_last);
		// The row is built without a convertView, its negative bar is widened to 50 and it is
		// passed back as convertView. Binding must then reset that bar's width to 0, because the
		// value sits on the other side.
		View bars = changes.getAdapter().getView(0, null, changes);
		TextView negative = bars.findViewById(R.id.item_AvgOrderAmount_Last_color_negative);
		negative.getLayoutParams().width = 50;
		changes.getAdapter().getView(0, bars, changes);
		assertEquals(0, negative.getLayoutParams().width);
	}
}
