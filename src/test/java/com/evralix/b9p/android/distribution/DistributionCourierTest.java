/*
 * Every test logs in, opens the distribution order screen and follows its title button to the
 * courier roster, starting once the roster's two couriers are loaded. The roster activity and its
 * list are kept in fields. This lets each test watch the list reload after a sign-out, or after
 * the add screen returns.
 */
package com.evralix.b9p.android.distribution;

import static com.evralix.b9p.android.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.evralix.b9p.android.AppTestRunner;
import com.evralix.b9p.android.R;
import com.evralix.b9p.android.distribution.handler.DiliverymanAddActivity;
import com.evralix.b9p.android.distribution.handler.DiliverymanListActivity;
import com.evralix.b9p.android.distribution.handler.DistributionOrderActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** The courier roster and signing a courier out; signing an employee in as a temporary courier. */
@RunWith(AppTestRunner.class)
public class DistributionCourierTest {

	private DiliverymanListActivity roster;
	private ListView couriers;

	@Before
	public void openRoster() {
		Screens.login();
		DistributionOrderActivity orders = Screens.start(DistributionOrderActivity.class, new Intent());
		Screens.click(orders, R.id.cmn_title_right); // 配送员
		roster = Screens.next(orders, DiliverymanListActivity.class);
		couriers = roster.findViewById(R.id.lv);
		waitFor(() -> Screens.count(couriers) == 2);
	}

	@Test
	public void signsACourierOut() {
		assertEquals(Arrays.asList("张三", "李四"), Screens.names(couriers, R.id.name));
		// begin_delivery is hidden on the roster as opened here.
		assertEquals(View.GONE, roster.findViewById(R.id.begin_delivery).getVisibility());
		Screens.row(couriers, 0).findViewById(R.id.operate).performClick();
		assertEquals("确定要签退[张三]吗？", Screens.dialogText(R.id.message_dialog_message));
		// The courier is removed only after the confirm dialog's positive button, leaving one row.
		Screens.press(R.id.message_dialog_positive);
		waitFor(() -> Screens.count(couriers) == 1);
		assertEquals("已签退！", ShadowToast.getTextOfLatestToast());
		assertEquals("李四", Screens.text(couriers, 0, R.id.name));
	}

	@Test
	public void signsATemporaryCourierIn() {
		Screens.click(roster, R.id.cmn_title_right); // 添加
		// The start intent is kept before moving on, so a result can be delivered for it to the
		// roster later.
		Intent add = shadowOf(roster).peekNextStartedActivity();
		DiliverymanAddActivity search = Screens.next(roster, DiliverymanAddActivity.class);
		ListView employees = search.findViewById(R.id.lv);
		((EditText) search.findViewById(R.id.edit_text)).setText("王");
		// The add button runs the employee search on the typed name fragment.
		Screens.click(search, R.id.add);
		waitFor(() -> Screens.count(employees) == 1); // 王六 works in another branch
		assertEquals("王五", Screens.text(employees, 0, R.id.name));

		Screens.row(employees, 0).findViewById(R.id.operate).performClick();
		waitFor(() -> "签到成功！".equals(ShadowToast.getTextOfLatestToast()));
		// The left title button closes the add screen.
		Screens.click(search, R.id.cmn_title_left);
		assertTrue(search.isFinishing());
		// The result is delivered as cancelled with no data, and the roster must still reload to
		// show the new courier as its third row.
		shadowOf(roster).receiveResult(add, Activity.RESULT_CANCELED, null);
		waitFor(() -> Screens.count(couriers) == 3);
		assertEquals("王五", Screens.text(couriers, 2, R.id.name));
	}
}
