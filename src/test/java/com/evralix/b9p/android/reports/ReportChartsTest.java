/*
 * Opens the chart reports through the report hub of ReportTestBase and checks their lists, legends
 * and charts, using native graphics so that drawn pixel colours can be read. draw lays a chart out
 * at 300 × 300 and paints it several times with the looper idled between rounds. count tallies the
 * pixels of one exact colour, so the pie slice sizes can be compared using the legend's colours.
 * Tests log in as hq or as admin, and one test bounds a report that might never let the looper
 * idle with a watchdog thread.
 */
package com.evralix.b9p.android.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.evralix.b9p.android.AppTestRunner;
import com.evralix.b9p.android.R;
import com.evralix.b9p.android.reports.handler.SumRegionSaleReportActivity;
import com.lorvotor.controls.charts.DataChartView;
import com.lorvotor.controls.charts.PieChartView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The reports that draw charts, as the hub opens them (head office: every branch, the all-cities tab). */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReportChartsTest extends ReportTestBase {

	/** Draws a chart view at 300 x 300 until its model has settled. */
	private static Bitmap draw(View chart) throws InterruptedException {
		// EXACTLY specs give the chart a fixed size with no parent to measure it.
		chart.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
		chart.layout(0, 0, 300, 300);
		Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		// Five rounds of idling, drawing and a short sleep let posted or timed model updates land,
		// and the bitmap keeps only the last drawing.
		for (int i = 0; i < 5; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			chart.draw(new Canvas(bitmap));
			Thread.sleep(20);
		}
		return bitmap;
	}

	private static int count(Bitmap bitmap, int color) {
		int n = 0;
		for (int x = 0; x < bitmap.getWidth(); x++) {
			for (int y = 0; y < bitmap.getHeight(); y++) {
				// Matches the exact ARGB value, so blended edge pixels are not counted, and only
				// comparisons between counts carry meaning.
				if (bitmap.getPixel(x, y) == color) {
					n++;
				}
			}
		}
		return n;
	}

	/** The legend's (category, colour) entries. */
	private static int legendColor(Activity report, int i) {
		// Each child of the legend layout is one entry, and its colour is read from the swatch's
		// ColorDrawable background.
		ViewGroup entry = (ViewGroup) ((LinearLayout) report.findViewById(R.id.report_productsale_chart1)).getChildAt(i);
		return ((ColorDrawable) entry.findViewById(R.id.item_catagory_color).getBackground()).getColor();
	}

	@Test
	public void productSaleSumsEachCategoryOverAllCitiesAndColoursSlicesAsTheLegend() throws Exception {
		openHub("hq");
		Activity report = search(select(R.string.report_ProductSale), R.id.condition_search);

		ListView list = report.findViewById(R.id.report_productsale_catagory_list);
		// 白酒 sells in all three cities, between the others' rows
		assertEquals(Arrays.asList("白酒", "￥8,800.00", "5"), row(list, 0));
		assertEquals(Arrays.asList("啤酒", "￥280.00", "10"), row(list, 2));
		// Total 9,680.00 and 18 units: 5 + 10 + 3 by quantity, and 8,800.00 + 280.00 leaves 600.00
		// for row 1.
		assertEquals(Arrays.asList("总计", "￥9,680.00", "18"), row(list, 3));

		// quantity pie: 啤酒 10, 白酒 5, 葡萄酒 3; each slice in its legend colour
		Bitmap pie = draw(((ViewGroup) report.findViewById(R.id.report_productsale_chart2)).getChildAt(0));
		// Legend entries follow the list rows, so entry 0 is row 0, entry 1 is row 1 and entry 2
		// is the beer row.
		int liquor = count(pie, legendColor(report, 0)), wine = count(pie, legendColor(report, 1)), beer = count(pie, legendColor(report, 2));
		// Pixel counts must follow the quantities 10 > 5 > 3, and the smallest slice must still be
		// visible.
		assertTrue(beer + " " + liquor + " " + wine, beer > liquor && liquor > wine && wine > 0);

		// a category row drills the legend (and pies) into its sub-categories, the total row back
		list.performItemClick(null, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		// Drilling into row 0 leaves two legend entries, its sub-categories, and clicking the
		// total row at position 3 brings back the three categories.
		assertEquals(2, ((LinearLayout) report.findViewById(R.id.report_productsale_chart1)).getChildCount());
		list.performItemClick(null, 3, 3);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, ((LinearLayout) report.findViewById(R.id.report_productsale_chart1)).getChildCount());

		// touching a pie opens it on its own screen with its colour table
		View chart = ((ViewGroup) report.findViewById(R.id.report_productsale_chart3)).getChildAt(0);
		chart.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0));
		Intent intent = shadowOf(report).getNextStartedActivity();
		Activity single = start(intent);
		assertEquals("销售额占比", text(single, R.id.cmn_title));
		TableLayout table = single.findViewById(R.id.report_pie_table);
		// 白酒, 葡萄酒, 其他 (啤酒 under 5%)
		assertEquals(3, table.getChildCount());
		// The sales share that falls under 5% is grouped into the last row: 280.00 of 9,680.00 is
		// 2.89%.
		assertEquals("其他 : 2.89%", ((TextView) ((TableRow) table.getChildAt(2)).getChildAt(2)).getText().toString());
		assertTrue(((ViewGroup) single.findViewById(R.id.report_chart_detail)).getChildAt(0) instanceof PieChartView);
	}

	@Test
	public void regionSaleListsCitiesUnderTheirTotalWithColumnAndLineCharts() {
		openHub("hq");
		Activity report = search(select(R.string.report_SumRegionSale), R.id.button1);

		ListView cities = report.findViewById(R.id.report_sum_region_sale_corp_1_list);
		// Four rows: the total first, then three cities.
		assertEquals(4, cities.getCount());
		assertEquals(Arrays.asList("全部城市", "9,900.00", "9,900.00"), row(cities, 0));
		assertEquals(Arrays.asList("杭州", "5,600.00", "5,600.00"), row(cities, 1));
		assertTrue(((ViewGroup) report.findViewById(R.id.report_sum_region_sale_corp_2_chart)).getChildAt(0) instanceof DataChartView);
		assertTrue(((ViewGroup) report.findViewById(R.id.report_sum_region_sale_chart_1)).getChildAt(0) instanceof DataChartView);
		// The branch panel stays hidden for the hq user.
		assertEquals(View.GONE, report.findViewById(R.id.report_sum_region_sale_branch_1).getVisibility());

		report.findViewById(R.id.report_sum_region_sale_corp_1_receive).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The receive button switches the figures, moving the total from 9,900.00 to 9,680.00.
		assertEquals(Arrays.asList("全部城市", "9,680.00", "9,680.00"), row(cities, 0));
	}

	@Test
	public void branchRegionSaleSettlesWithItsStoreRanking() {
		openHub("admin");
		// A screen that keeps laying itself out never lets the looper idle (nor waitFor look at its clock): 10 s on, a
		// message posted to the looper fails the test.
		Thread bound = new Thread(() -> {
			try {
				Thread.sleep(10000);
				new Handler(Looper.getMainLooper()).post(() -> fail("the screen never settles"));
			} catch (InterruptedException settled) {
			}
		});
		bound.start();
		Activity report;
		try {
			report = search(select(R.string.report_SumRegionSale), R.id.button1);
		} finally {
			// The interrupt in finally stops the watchdog whether search returned or threw, so it
			// cannot post a failure into a later test.
			bound.interrupt();
		}

		ListView stores = report.findViewById(R.id.report_sum_region_sale_branch_2_list);
		assertEquals(3, stores.getCount());
		assertEquals(Arrays.asList("九乐购中山路店", "", "5,000.00"), row(stores, 0));
		// The last of the three rows is the average rather than a store.
		assertEquals(Arrays.asList("平均", "", "2,800.00"), row(stores, 2));
	}

	@Test
	public void branchRegionSaleBarsAStoreRowTheListInflatesAnew() {
		openHub("admin");
		select(R.string.report_SumRegionSale).findViewById(R.id.button1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Built here rather than through search so that the window focus change can be delivered
		// after setup.
		Activity report = Robolectric.buildActivity(SumRegionSaleReportActivity.class, shadowOf(hub).getNextStartedActivity()).setup().windowFocusChanged(true).get();
		ListView stores = report.findViewById(R.id.report_sum_region_sale_branch_2_list);
		// Three laid-out children show that the list has its rows and a width that a new row can
		// be measured against.
		AppTestRunner.waitFor(() -> stores.getChildCount() == 3);

		// a row inflated anew (as when the list scrolls one into view), laid out at the list's width, shows its bar
		View row = stores.getAdapter().getView(0, null, stores);
		// The width is fixed to the list's, and an UNSPECIFIED height lets the row take its
		// natural height.
		row.measure(View.MeasureSpec.makeMeasureSpec(stores.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
		// A width of zero would mean that the bar on a newly inflated row was never sized.
		assertTrue(row.findViewById(R.id.item_2).getWidth() > 0);
	}

	@Test
	public void topProductsRankedPerCity() {
		openHub("hq");
		View panel = select(R.string.report_TopProduct);
		// The panel's category name arrives after the panel opens, and the wait ensures it is set
		// before searching.
		AppTestRunner.waitFor(() -> ((TextView) panel.findViewById(R.id.condition_catagory_name)).getText().length() > 0);
		Activity report = search(panel, R.id.condition_search_btn);

		ListView list = report.findViewById(R.id.report_topproduct_list);
		// 杭州 by quantity, descending
		assertEquals(3, list.getCount());
		// Only the first three columns are compared: rank, name and quantity.
		assertEquals(Arrays.asList("1", "赤霞珠干红", "3"), row(list, 0).subList(0, 3));
		assertEquals(Arrays.asList("3", "茅台 500ml", "1"), row(list, 2).subList(0, 3));
	}

	@Test
	public void topProductSearchWithoutACountWarnsAndStartsNothing() {
		openHub("hq");
		View panel = select(R.string.report_TopProduct);
		AppTestRunner.waitFor(() -> ((TextView) panel.findViewById(R.id.condition_catagory_name)).getText().length() > 0);
		((EditText) panel.findViewById(R.id.condition_top)).setText("");

		panel.findViewById(R.id.condition_search_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// With the count cleared, the click starts no report and only shows a toast.
		assertNull(shadowOf(hub).getNextStartedActivity());
		assertEquals("请输入有效的排名数量", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void callSumTableStartsWithTheTotalAndHistoryDrawsFourCharts() {
		openHub("admin");
		Activity report = search(select(R.string.report_CallSumReport), R.id.callsum_search);

		ListView list = report.findViewById(R.id.report_callsum_list);
		assertEquals(Arrays.asList("总计", "30", "75.00%", "12", "9", "30.00%"), row(list, 0));
		// The total row leads the table, so 2 rows means one data row under it.
		assertEquals(2, list.getCount());

		report.findViewById(R.id.report_callsum_history).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The history charts are drawn only after the history button's click, and the idle before
		// this check runs that work.
		assertTrue(((ViewGroup) report.findViewById(R.id.report_callsum_chart4)).getChildAt(0) instanceof DataChartView);
	}

	@Test
	public void integratedSaleRowsAndPiePerSaleChannel() {
		openHub("hq");
		View panel = select(R.string.report_SumIntegratedSale);
		// Waits for the stock condition to load before the search is run.
		AppTestRunner.waitFor(() -> ((TextView) panel.findViewById(R.id.condition_stock)).getText().length() > 0);
		Activity report = search(panel, R.id.button1);

		ListView list = report.findViewById(R.id.report_sumintegrated_list);
		assertEquals(2, list.getCount());
		assertEquals(Arrays.asList("门店", "2,000.00", "1,900.00", "1,900.00", "1,900.00", "2", "0.00", "1"), row(list, 0));
		assertEquals("3,600.00", row(list, 1).get(1));
		assertTrue(((ViewGroup) report.findViewById(R.id.report_sum_integrated_pie)).getChildAt(0) instanceof PieChartView);
		// The pie's table has one row for each of the 2 list rows.
		assertEquals(2, ((TableLayout) report.findViewById(R.id.report_sum_integrated_table)).getChildCount());
	}
}
