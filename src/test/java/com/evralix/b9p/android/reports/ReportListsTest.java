/*
 * Runs each table report from the hub's condition panel and checks the rows its adapter builds.
 * Most cases wait for the panel's asynchronously filled chooser text before searching, so the
 * request carries a real condition. Tab buttons on a report screen are clicked and the main looper
 * is idled so the list rebinds before it is checked. Group and child rows of expandable reports
 * are also built from each other's views to check that recycling clears cells. The choose helper
 * retries a chooser dialog until the wanted option has loaded.
 */
package com.evralix.b9p.android.reports;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.evralix.b9p.android.AppTestRunner;
import com.evralix.b9p.android.R;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/** The table reports as the hub opens them for a branch user (城东分公司) over the default dates (this month up to yesterday). */
@RunWith(AppTestRunner.class)
public class ReportListsTest extends ReportTestBase {

	/**
	 * The range is half-open: (3, 9) keeps the six amount cells after the city, store and code
	 * columns.
	 */
	private static List<String> cells(List<String> texts, int from, int to) {
		return texts.subList(from, to);
	}

	@Test
	public void purchaseOrdersOfTheBranchWithTheirStatusNames() {
		openHub("admin");
		View panel = select(R.string.report_PurchaseOrder);
		// The status chooser fills asynchronously, so waiting for non-empty text keeps the check
		// from racing it.
		AppTestRunner.waitFor(() -> ((TextView) panel.findViewById(R.id.condition_status_name)).getText().length() > 0);
		assertEquals("全部", ((TextView) panel.findViewById(R.id.condition_status_name)).getText().toString());

		Activity report = search(panel, R.id.condition_btn_search);

		ListView list = report.findViewById(R.id.report_purchase_order_list);
		assertEquals(3, list.getCount());
		List<String> po2 = row(list, 1);
		// Cell 2 is skipped; the order code, status name, product name and the two quantities are
		// compared.
		assertEquals(Arrays.asList("PO002", "部分入库", "赤霞珠干红", "6", "12"), Arrays.asList(po2.get(0), po2.get(1), po2.get(3), po2.get(4), po2.get(5)));
	}

	@Test
	public void paymentMethodsPerDepartmentThenPerCity() {
		openHub("admin");
		Activity report = search(select(R.string.report_PaymentMethod), R.id.button1);

		ListView list = report.findViewById(R.id.report_payment_method_list);
		assertEquals(2, list.getCount());
		// 九乐购中山路店: 1900 cash, 3000 refill card; cost 1500 + 2400
		assertEquals(Arrays.asList("杭州", "九乐购中山路店", "ZSL", "1,900.00", "0.00", "3,000.00", "0.00", "0.00", "3,900.00"), row(list, 0));

		report.findViewById(R.id.report_payment_method_city).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Per city, both stores of the one city merge into a single row: the costs become 3,900 +
		// 360 = 4,260.00 and the online column takes the second store's 600.00.
		assertEquals(1, list.getCount());
		// with 西溪店: 600 online; cost 360
		assertEquals(Arrays.asList("1,900.00", "0.00", "3,000.00", "0.00", "600.00", "4,260.00"), cells(row(list, 0), 3, 9));
		// The second item column is hidden in the per-city view.
		assertEquals(View.GONE, report.findViewById(R.id.report_payment_method_item_2).getVisibility());
	}

	@Test
	public void bigWarehouseTransfersGroupedByStoreAndRecycledRowsKeepNoOtherKindsText() {
		openHub("admin");
		Activity report = search(select(R.string.report_BigWareHouseTransfer), R.id.condition_search);

		ExpandableListView list = report.findViewById(R.id.report_big_warehouse_list);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		assertEquals(2, adapter.getGroupCount());
		View group = adapter.getGroupView(0, false, null, list);
		// A group row leaves its product code cell empty, while a child row leaves its store cell
		// empty.
		assertEquals(Arrays.asList("九乐购中山路店", "", "总计", "30", "￥4,860.00"), texts(group));
		// the group's row reused for a child, and the child's for a group
		View child = adapter.getChildView(0, 1, false, group, list);
		assertEquals(Arrays.asList("", "P004", "小麦精酿", "24", "￥360.00"), texts(child));
		assertEquals(Arrays.asList("西溪店", "", "总计", "12", "￥1,440.00"), texts(adapter.getGroupView(1, false, child, list)));

		report.findViewById(R.id.report_warehosue_tab2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The second tab holds no groups for this branch.
		assertEquals(0, list.getExpandableListAdapter().getGroupCount());
	}

	@Test
	public void supplierPurchasesGroupEachSupplierOnceAndTotalItOnce() {
		openHub("admin");
		Activity report = search(select(R.string.report_SupplierPurchase), R.id.condition_search_btn);

		ExpandableListView list = report.findViewById(R.id.report_supplier_purchase_list);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		// rows come by product: 川酒 (五粮液), 海外 (茅台), 川酒 (赤霞珠)
		assertEquals(2, adapter.getGroupCount());
		assertEquals(Arrays.asList("川酒供应链", "总计", "16", "8,220.00", "1", "750.00"), texts(adapter.getGroupView(0, false, null, list)));
		assertEquals(2, adapter.getChildrenCount(0));
		// The screen's item3, item4 and item6 views show the same 16, 8,220.00 and 750.00 as the
		// first group's row.
		assertEquals("16", text(report, R.id.item3));
		assertEquals("8,220.00", text(report, R.id.item4));
		assertEquals("750.00", text(report, R.id.item6));
	}

	@Test
	public void stockDistributionColumnsFollowTheReportType() {
		openHub("admin");
		View panel = select(R.string.report_StockDistribution);
		AppTestRunner.waitFor(() -> ((TextView) panel.findViewById(R.id.condition_status)).getText().length() > 0);

		Activity report = search(panel, R.id.condition_search);

		ListView list = report.findViewById(R.id.report_stock_distribution_list);
		assertEquals(2, list.getCount());
		List<String> first = row(list, 0);
		assertEquals(Arrays.asList("PH001", "已收货", "九乐购中山路店", "五粮液 500ml", "6"), first.subList(0, 5));
		// Column titles follow the chosen report type: the seventh title reads 制单时间 and the eighth
		// is hidden.
		assertEquals("制单时间", text(report, R.id.item_title7));
		assertEquals(View.GONE, report.findViewById(R.id.item_title8).getVisibility());
	}

	@Test
	public void goodsSaleRowsPerCityTab() {
		openHub("hq");
		View panel = select(R.string.report_GoodsSale);
		AppTestRunner.waitFor(() -> ((TextView) panel.findViewById(R.id.condition_catagory_name)).getText().length() > 0);

		Activity report = search(panel, R.id.condition_search);

		android.widget.LinearLayout tabs = report.findViewById(R.id.report_goodssale_city_tab);
		assertEquals(3, tabs.getChildCount());
		ListView list = report.findViewById(R.id.report_goodssale_list);
		// 杭州: 五粮液 (1,900 paid, 1,500 cost), 赤霞珠, 茅台
		assertEquals(3, list.getCount());
		// 950.00 × 2 = 1,900.00 paid, and the last cell is (1,900 − 1,500) / 1,900 = 21.05%, a
		// margin over the paid amount.
		assertEquals(Arrays.asList("白酒", "五粮液 500ml", "P001", "950.00", "2", "1,900.00", "21.05%"), row(list, 0));
	}

	/** Opens a panel's chooser and taps the option of that name, once the chooser lists it. */
	private static void choose(View panel, int rowId, String name) {
		// The lambda is retried until it returns true, so a chooser whose options have not loaded
		// yet is simply reopened.
		AppTestRunner.waitFor(() -> {
			panel.findViewById(rowId).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
			for (int i = 0; i < options.getCount(); i++) {
				if (name.equals(((Map<?, ?>) options.getItemAtPosition(i)).get("name"))) {
					options.performItemClick(null, i, i);
					return true;
				}
			}
			// The chooser is dismissed when the name is missing, so the next try opens a fresh
			// dialog with whatever has loaded since.
			ShadowDialog.getLatestDialog().dismiss();
			return false;
		});
	}

	@Test
	public void goodsSaleOfAnotherBranchLeavesTheFirstBranchsDepartment() {
		openHub("hq");
		View panel = select(R.string.report_GoodsSale);
		AppTestRunner.waitFor(() -> ((TextView) panel.findViewById(R.id.condition_catagory_name)).getText().length() > 0);
		choose(panel, R.id.select_stock, "九乐购中山路店");
		// a store of 城东分公司; 城西分公司 has its own
		choose(panel, R.id.sale_select_branch, "城西分公司");

		Activity report = search(panel, R.id.condition_search);

		android.widget.LinearLayout tabs = report.findViewById(R.id.report_goodssale_city_tab);
		// Only one city tab and 2 rows remain, so the store picked under the first branch no
		// longer filters the search once another branch is chosen.
		assertEquals(1, tabs.getChildCount());
		ListView list = report.findViewById(R.id.report_goodssale_list);
		assertEquals(2, list.getCount());
	}
}
