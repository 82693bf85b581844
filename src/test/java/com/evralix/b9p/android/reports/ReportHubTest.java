/*
 * Checks that the report hub lists the reports and branches the logged-in user may see, and that a
 * report's condition panel starts on the first branch. The head-office user gets the whole list
 * plus an all-branches entry, and the branch user gets only two branches. The third case queues
 * every AsyncTask started during setup and stops the hub. It then runs those tasks and checks that
 * the panel picks up the branches once the hub restarts.
 */
package com.evralix.b9p.android.reports;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.evralix.b9p.android.AppTestRunner;
import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.application.BestApplication;
import com.evralix.b9p.android.main.handler.MainReportActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The report hub: the reports of the user's permissions, the branches and each report's condition panel. */
@RunWith(AppTestRunner.class)
public class ReportHubTest extends ReportTestBase {

	@Test
	public void headOfficeUserGetsEveryReportAndAllBranchesFirst() {
		openHub("hq");

		ListView list = hub.findViewById(R.id.main_report_list);
		assertEquals(13, list.getCount());
		// The first and last names fix the order of the thirteen rows, not just their count.
		assertEquals("分区销售汇总", row(list, 0).get(0));
		assertEquals("分类综合汇总", row(list, 12).get(0));
		// no corporation: "所有子公司" before the stand-in's three branches
		assertEquals(4, BestApplication.getInstance().getBranchs().size());
		// The entry with CompanyID "0" comes first, which is why the call-sum panel below shows it
		// by default.
		assertEquals("0", BestApplication.getInstance().getBranchs().get(0).getCompanyID());
		TextView branch = select(R.string.report_CallSumReport).findViewById(R.id.condition_company_name);
		assertEquals("所有子公司", branch.getText().toString());
	}

	@Test
	public void branchUserGetsOnlyItsCorporationsBranches() {
		openHub("admin");

		assertEquals(2, BestApplication.getInstance().getBranchs().size());
		TextView branch = select(R.string.report_ProductSale).findViewById(R.id.condition_company_name);
		assertEquals("城东分公司", branch.getText().toString());
	}

	@Test
	public void branchesThatComeWhileTheHubIsStoppedFillItsPanelOnReturn() {
		AppTestRunner.logIn("admin");
		BestApplication.getInstance().setBranchs(null);
		List<Runnable> held = new ArrayList<Runnable>();
		// Every AsyncTask started during setup goes into held instead of running, so the branch
		// request cannot answer yet. The finally block restores the default executor even if setup
		// throws, so later tests are not affected.
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		ActivityController<MainReportActivity> controller;
		try {
			controller = Robolectric.buildActivity(MainReportActivity.class).setup();
		} finally {
			ShadowPausedAsyncTask.overrideExecutor(null);
		}
		// the user leaves the hub before the branch request answers
		controller.pause().saveInstanceState(new Bundle()).stop();
		// Each held task runs on its own thread, so it finishes while the activity stays stopped
		// and the main looper is not driven.
		for (Runnable request : held) {
			new Thread(request).start();
		}
		AppTestRunner.waitFor(() -> BestApplication.getInstance().getBranchs() != null);

		// Only this restart and resume can copy the branches that arrived meanwhile into the
		// right-hand panel, and the assertion depends on that.
		controller.restart().resume();
		TextView branch = controller.get().findViewById(R.id.main_report_right_container).findViewById(R.id.condition_company_name);
		assertEquals("城东分公司", branch.getText().toString());
	}
}
