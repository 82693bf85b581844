/*
 * Drives the store-sales manage screen under Robolectric. Each test logs in through the shared
 * StoreDirectTesting helpers, opens a channel tile, and then checks either which menu rows are
 * shown or which customer a phone search reaches. The search helper types a phone into the search
 * box, clicks the box itself and settles pending work before any result view is read. Names,
 * points and IDs come from the test server's fixture data, so the asserted values must match that
 * data.
 */
package com.evralix.b9p.android.storedirect;

import static com.evralix.b9p.android.storedirect.StoreDirectTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.evralix.b9p.android.AppTestRunner;
import com.evralix.b9p.android.R;
import com.evralix.b9p.android.storedirect.handler.OldCustomerBuyActivity;
import com.evralix.b9p.android.storedirect.handler.ProductListActivity;
import com.evralix.b9p.android.storedirect.handler.StoreDirectManageActivity;
import com.evralix.b9p.android.storedirect.vo.CustomerVO;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The module menu per channel and permissions, and finding a customer by phone. */
@RunWith(AppTestRunner.class)
public class StoreDirectManageTest {

	@Test
	public void menuFollowsChannelAndPermissions() {
		// The permission codes are set before openTile so the screen is built with them. The store
		// tile must show the member-buy and orders rows and none of the phone-channel rows.
		login().setPermissionCodes(Arrays.asList("B9PsaleStoreRetail", "B9PsaleStoreRetailOldCustomerBuy", "B9PsaleStoreRetailOrders"));
		StoreDirectManageActivity store = openTile("StoreDirect");
		assertEquals("门店销售", text(store, R.id.cmn_title));
		assertTrue(shown(store, R.id.member_buy_linear) && shown(store, R.id.sale_order_linear));
		assertFalse(shown(store, R.id.customer_buy_linear) || shown(store, R.id.add_member_linearlayout)
				|| shown(store, R.id.sotre_phone_linear));

		// Logs in again with phone-channel codes. The phone tile must show the phone search and
		// add-member rows and hide every store-channel row.
		login().setPermissionCodes(Arrays.asList("B9PsaleCallCenter", "B9PsaleCallCenterBuy", "B9PsaleCallCenterUpdateMember"));
		StoreDirectManageActivity phone = openTile("StorePhone");
		assertEquals("门店电话销售", text(phone, R.id.cmn_title));
		assertTrue(shown(phone, R.id.sotre_phone_linear) && shown(phone, R.id.add_member_linearlayout));
		assertFalse(shown(phone, R.id.member_buy_linear) || shown(phone, R.id.customer_buy_linear) || shown(phone, R.id.sale_order_linear));
	}

	private static StoreDirectManageActivity search(String phone) {
		StoreDirectManageActivity manage = openTile("StorePhone");
		((EditText) manage.findViewById(R.id.search_edt)).setText(phone);
		// Clicking the search box itself starts the lookup, and settle() lets it finish before the
		// caller reads any result view.
		click(manage, R.id.search_edt);
		settle();
		return manage;
	}

	@Test
	public void phoneFindsOneCustomerAndGoesShopping() {
		login();
		// A phone held by exactly one customer fills the result card directly and shows the go-buy
		// row.
		StoreDirectManageActivity manage = search("13800000001");
		assertEquals("王芳", text(manage, R.id.name));
		assertEquals("120", text(manage, R.id.integral));
		assertTrue(shown(manage, R.id.go_buy_linear));
		click(manage, R.id.go_buy);
		// Go-buy hands the found customer to the product list in the serialized customerVO extra,
		// carrying ID 3001.
		Intent intent = shadowOf(manage).getNextStartedActivity();
		assertEquals(ProductListActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(3001, ((CustomerVO) intent.getSerializableExtra("customerVO")).getCustomerID());
	}

	@Test
	public void phoneHeldBySeveralAsksWhichOne() {
		login();
		// This phone matches two customers, so a picker lists both. Choosing position 1 and
		// confirming loads the second customer into the card, and that customer's points row stays
		// hidden.
		StoreDirectManageActivity manage = search("13800000003");
		AlertDialog picker = (AlertDialog) dialog();
		assertEquals(2, picker.getListView().getCount());
		shadowOf(picker.getListView()).performItemClick(1);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppTestRunner.waitFor(() -> true);
		assertEquals("陈刚", text(manage, R.id.name));
		assertFalse(shown(manage, R.id.integral_linear));
	}

	@Test
	public void unknownPhoneOffersOnlyThePermittedAdd() {
		login().setPermissionCodes(Arrays.asList("B9PsaleCallCenter", "B9PsaleCallCenterBuy", "B9PsaleCallCenterAddCustomer"));
		StoreDirectManageActivity manage = search("13912345678");
		// An unknown phone shows the no-result view. Only the add-customer button appears, because
		// the add-member code is not among this login's permissions.
		assertTrue(shown(manage, R.id.search_no_result) && shown(manage, R.id.btn_add_customer));
		assertFalse(shown(manage, R.id.btn_add_member) || shown(manage, R.id.go_buy_linear));
	}

	@Test
	public void oldCustomerBuyFindsTheCustomer() {
		login();
		StoreDirectManageActivity manage = openTile("StoreDirect");
		click(manage, R.id.member_buy);
		// The member-buy row opens a separate search screen, which is triggered by its own search
		// button rather than by clicking the box.
		OldCustomerBuyActivity old = next(manage, OldCustomerBuyActivity.class);
		((EditText) old.findViewById(R.id.search_edt)).setText("13800000002");
		click(old, R.id.search);
		settle();
		assertEquals("刘洋", text(old, R.id.name));
		assertFalse(shown(old, R.id.integral_ll));
		click(old, R.id.go_buy);
		assertEquals(3002, ((CustomerVO) shadowOf(old).getNextStartedActivity().getSerializableExtra("customerVO")).getCustomerID());
	}
}
