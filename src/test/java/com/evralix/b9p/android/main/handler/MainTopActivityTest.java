/*
 * Checks the home screen, reached by logging in through LoginActivityTest's helpers against a
 * reset BackendServer. Each grid tile must start its module, and the two direct-store tiles set a
 * channel code. Logout clears the user and opens a login screen flagged with logout. Two back
 * presses finish the screen, and the delivery sub-menu opens its four screens. The opened helper
 * takes the next started intent from a screen's shadow and asserts its target, so each click's
 * screen must be checked in the order the clicks happened.
 */
package com.evralix.b9p.android.main.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.TextView;

import com.evralix.b9p.android.AppTestRunner;
import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.application.BestApplication;
import com.evralix.b9p.android.common.constant.ApplConst;
import com.evralix.b9p.android.delivery.members.handler.MemberSearchActivity;
import com.evralix.b9p.android.delivery.order.handler.OrderListActivity;
import com.evralix.b9p.android.delivery.shipping.handler.OrderWaitingActivity;
import com.evralix.b9p.android.distribution.handler.DistributionOrderActivity;
import com.evralix.b9p.android.login.handler.LoginActivity;
import com.evralix.b9p.android.login.handler.LoginActivityTest;
import com.evralix.b9p.android.refund.handler.RefundManageActivity;
import com.evralix.b9p.android.sendgoods.handler.SendGoodsManager;
import com.evralix.b9p.android.storedirect.handler.StoreDirectManageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** The home menu and the delivery menu, reached by logging in through the login screen. */
@RunWith(AppTestRunner.class)
public class MainTopActivityTest {

	@Before
	public void resetServer() {
		// Every test logs in anew, so the server is reset first to keep one test's stored data out
		// of the next.
		BackendServer.get().reset();
	}

	private static MainTopActivity home(String userName, String password, boolean remember) {
		// Logs in with the given credentials and remember flag, then returns the home screen that
		// login started.
		return LoginActivityTest.home(LoginActivityTest.logIn(userName, password, remember));
	}

	/** The intent of the screen `from` started last, checked to be that screen's. */
	private static Intent opened(Activity from, Class<? extends Activity> screen) {
		// getNextStartedActivity removes the intent from the queue, so each call sees the start
		// after the one checked before.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void eachTileOpensItsModule() {
		MainTopActivity home = home("admin", "123456", false);
		GridView tiles = home.findViewById(R.id.gv);
		@SuppressWarnings("unchecked")
		Class<? extends Activity>[] modules = new Class[] { MainReportActivity.class, MainDeliverActivity.class, StoreDirectManageActivity.class,
				StoreDirectManageActivity.class, DistributionOrderActivity.class, RefundManageActivity.class, SendGoodsManager.class };
		// Runs parallel to modules: positions 2 and 3 open the same screen and differ only in the
		// channel code the tile stores, while null means no code is checked.
		String[] channels = { null, null, "StoreDirect", "StorePhone", null, null, null };

		assertEquals(modules.length, tiles.getCount());
		for (int i = 0; i < modules.length; i++) {
			tiles.performItemClick(tiles.getChildAt(i), i, i);
			opened(home, modules[i]);
			if (channels[i] != null) {
				// ApplConst.Store_ChannelCode is a static read right after the click, so it holds
				// the value set by the tile just clicked.
				assertEquals(channels[i], ApplConst.Store_ChannelCode);
			}
		}
	}

	@Test
	public void logoutReturnsToTheLoginScreenWithoutLoggingInAgain() {
		MainTopActivity home = home("clerk", "654321", true);
		home.findViewById(R.id.cmn_title_right).performClick();
		// Runs the posted work so that the confirmation dialog exists before it is fetched as the
		// latest dialog.
		shadowOf(Looper.getMainLooper()).idle();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the work posted by the logout finish before its effects are checked.
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(home.isFinishing());
		assertNull(BestApplication.getInstance().getUser_2());
		Intent intent = opened(home, LoginActivity.class);
		assertTrue(intent.getBooleanExtra("logout", false));
		Robolectric.buildActivity(LoginActivity.class, intent).setup();
		// remembered, yet the login screen a logout opens does not log in by itself
		assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
	}

	@Test
	public void backTwiceLeavesTheApp() {
		MainTopActivity home = home("clerk", "654321", false);
		// One ACTION_DOWN event serves both presses: the first only shows the toast, and the
		// second finishes the screen.
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

		home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(home.isFinishing());
	}

	@Test
	public void deliveryMenuOpensItsFourScreens() {
		MainTopActivity home = home("clerk", "654321", false);
		GridView tiles = home.findViewById(R.id.gv);
		// Position 0 opens MainDeliverActivity for clerk but MainReportActivity for admin in
		// eachTileOpensItsModule, so the grid's tiles depend on the logged-in user.
		tiles.performItemClick(tiles.getChildAt(0), 0, 0);
		Intent intent = opened(home, MainDeliverActivity.class);
		MainDeliverActivity menu = Robolectric.buildActivity(MainDeliverActivity.class, intent).setup().get();

		assertEquals("我的配送", ((TextView) menu.findViewById(R.id.cmn_title)).getText().toString());
		menu.findViewById(R.id.delivery_waiting_order).performClick();
		// The waiting and ordering buttons both open OrderWaitingActivity, and the Tab extra, 0 or
		// 1, picks the tab. The default of -1 would show that the extra is missing.
		assertEquals(0, opened(menu, OrderWaitingActivity.class).getIntExtra("Tab", -1));
		menu.findViewById(R.id.delivery_ordering).performClick();
		assertEquals(1, opened(menu, OrderWaitingActivity.class).getIntExtra("Tab", -1));
		menu.findViewById(R.id.delivery_order_search).performClick();
		opened(menu, OrderListActivity.class);
		menu.findViewById(R.id.delivery_customer_search).performClick();
		opened(menu, MemberSearchActivity.class);
		// The title's left button finishes the menu instead of starting another screen.
		menu.findViewById(R.id.cmn_title_left).performClick();
		assertTrue(menu.isFinishing());
	}
}
