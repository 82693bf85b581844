/*
 * Walks the add-customer and add-member screens against the test server. Tests reach the add
 * screen from a phone search or from the menu, fill in and save the form, then follow the dialogs
 * and follow-up screens before checking the stored records. customer() reads records back from
 * serverData(), so assertions check what the server kept and not only what a screen shows. pick()
 * drives the cascading address lists in the dialog shown after a member save. finishInto() ends a
 * screen before the test reads what the screen below it starts next.
 */
package com.evralix.b9p.android.storedirect;

import static com.evralix.b9p.android.storedirect.StoreDirectShoppingTest.rows;
import static com.evralix.b9p.android.storedirect.StoreDirectTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import com.evralix.b9p.android.AppTestRunner;
import com.evralix.b9p.android.R;
import com.evralix.b9p.android.storedirect.handler.ProductListActivity;
import com.evralix.b9p.android.storedirect.handler.StoreDirectManageActivity;
import com.evralix.b9p.android.storedirect.handler.StoreDirectMemberAddActivity;
import com.evralix.b9p.android.storedirect.handler.StoreDirectMemberAddFailActivity;
import com.evralix.b9p.android.storedirect.vo.CustomerVO;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/** Adding a customer or member, the customer already holding a phone, and the new customer's address. */
@RunWith(AppTestRunner.class)
public class StoreDirectMemberTest {

	/**
	 * Searches a phone that no customer holds so the no-result buttons appear. It then taps the
	 * given add button (member or customer) and returns the add screen that was started.
	 */
	private static StoreDirectMemberAddActivity addFromSearch(StoreDirectManageActivity manage, int button) {
		((EditText) manage.findViewById(R.id.search_edt)).setText("13912345678");
		click(manage, R.id.search_edt);
		settle();
		click(manage, button);
		return next(manage, StoreDirectMemberAddActivity.class);
	}

	private static void save(StoreDirectMemberAddActivity add, String name) {
		((EditText) add.findViewById(R.id.store_name)).setText(name);
		click(add, R.id.store_add_save);
		settle();
	}

	/**
	 * Scans the fixture's customers array by CustomerID. A missing ID fails the test with an
	 * AssertionError instead of returning null.
	 */
	private static JsonObject customer(long id) {
		for (com.google.gson.JsonElement e : serverData().getAsJsonArray("customers")) {
			if (e.getAsJsonObject().get("CustomerID").getAsLong() == id) {
				return e.getAsJsonObject();
			}
		}
		throw new AssertionError("no customer " + id);
	}

	/**
	 * Opens one level of the address picker by clicking its row. It waits until that level's list
	 * has more than row entries, then clicks the row; the test calls it top-down, province, city,
	 * then county.
	 */
	private static void pick(Dialog d, int line, int listId, int row) {
		d.findViewById(line).performClick();
		AppTestRunner.waitFor(() -> ((ListView) d.findViewById(listId)).getAdapter() != null
				&& ((ListView) d.findViewById(listId)).getAdapter().getCount() > row);
		shadowOf((ListView) d.findViewById(listId)).performItemClick(row);
	}

	@Test
	public void newMemberWithAddressGoesShopping() {
		login();
		StoreDirectManageActivity manage = openTile("StorePhone");
		StoreDirectMemberAddActivity add = addFromSearch(manage, R.id.btn_add_member);
		// The add screen arrives with the searched phone already filled in.
		assertEquals("13912345678", ((EditText) add.findViewById(R.id.store_phone)).getText().toString());
		((EditText) add.findViewById(R.id.store_member_card)).setText("C0999");
		save(add, "孙悦");
		// After a member save, the latest dialog is the address dialog, which also carries the
		// save-success message.
		Dialog address = ShadowDialog.getLatestDialog();
		assertTrue(message(address).contains("会员添加成功"));
		pick(address, R.id.province_linear, R.id.province_lv, 0);
		pick(address, R.id.city_linear, R.id.city_lv, 0);
		pick(address, R.id.country_linear, R.id.country_lv, 1);
		assertEquals("西湖区", ((android.widget.TextView) address.findViewById(R.id.country_name)).getText().toString());
		((EditText) address.findViewById(R.id.address_info)).setText("文三路1号");
		address.findViewById(R.id.btn_sure).performClick();
		// Confirming saves the address. The test waits for the dialog to close before reading the
		// next message dialog.
		AppTestRunner.waitFor(() -> !address.isShowing());
		assertTrue(message(dialog()).contains("地址添加成功"));
		positive(dialog());
		// Once the add screen is finished into the manage screen, the manage screen starts
		// shopping for the new member.
		finishInto(add, manage);
		Intent shop = shadowOf(manage).getNextStartedActivity();
		assertEquals(ProductListActivity.class.getName(), shop.getComponent().getClassName());
		CustomerVO vo = (CustomerVO) shop.getSerializableExtra("customerVO");
		assertTrue(vo.isIsMember());
		JsonObject saved = customer(vo.getCustomerID());
		assertEquals("C0999", saved.get("MemberCardCode").getAsString());
		// The county chosen at position 1 is stored as the first address's DistrictCountyCode.
		assertEquals("330106", saved.getAsJsonArray("Addresses").get(0).getAsJsonObject().get("DistrictCountyCode").getAsString());
	}

	@Test
	public void memberOnAHeldPhoneEditsTheCustomerHoldingIt() {
		login();
		StoreDirectManageActivity manage = openTile("StoreDirect");
		click(manage, R.id.add_member);
		StoreDirectMemberAddActivity add = next(manage, StoreDirectMemberAddActivity.class);
		((EditText) add.findViewById(R.id.store_phone)).setText("13800000005");
		save(add, "孙丽");
		// Saving on a phone that customers already hold raises a warning first. Accepting it opens
		// the fail screen, whose dialog asks which of the two holders to use.
		Dialog held = dialog();
		assertTrue(message(held).contains("手机号已被占用"));
		positive(held);
		StoreDirectMemberAddFailActivity fail = next(add, StoreDirectMemberAddFailActivity.class);
		AlertDialog who = (AlertDialog) dialog();
		assertEquals(2, who.getListView().getCount());
		shadowOf(who.getListView()).performItemClick(1);
		// The chosen holder's name and non-member flag fill the fail screen.
		assertEquals("孙丽", text(fail, R.id.store_name));
		assertEquals("否", text(fail, R.id.store_is_member));
		click(fail, R.id.btn_add);
		finishInto(fail, add);
		// Back on the add screen, the phone box is locked because the form now edits the chosen
		// customer.
		assertFalse(add.findViewById(R.id.store_phone).isEnabled());
		save(add, "孙丽");
		// Skipping the address dialog finishes the add screen. Customer 3006 is now a member and
		// its Version reads 2.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_skip).performClick();
		assertTrue(add.isFinishing());
		assertTrue(customer(3006).get("IsMember").getAsBoolean());
		assertEquals(2, customer(3006).get("Version").getAsInt());
	}

	@Test
	public void customerOnAHeldPhoneIsRefused() {
		login();
		StoreDirectMemberAddActivity add = addFromSearch(openTile("StorePhone"), R.id.btn_add_customer);
		((EditText) add.findViewById(R.id.store_phone)).setText("13800000002");
		save(add, "刘洋");
		assertTrue(message(dialog()).contains("此顾客已经存在，不能再添加"));
		// The refusal leaves the customers array at 7 entries, so no record was added.
		assertEquals(7, serverData().getAsJsonArray("customers").size());
	}
}
