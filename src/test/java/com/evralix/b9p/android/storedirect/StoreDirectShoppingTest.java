/*
 * Drives the store-sales screens in Robolectric and checks what the user sees and what lands in
 * the cart. Every test first calls login(), which resets the backend data and empties the static
 * cart, promotion-product, gift and large-spending lists on ProductListActivity. It then opens the
 * tile for a channel and moves from screen to screen with next(), which starts whatever activity
 * the previous screen launched. Each screen reads and writes the same static lists, so the asserts
 * read them directly. Waits such as settle() must follow every request before its results are
 * read.
 */
package com.evralix.b9p.android.storedirect;

import static com.evralix.b9p.android.storedirect.StoreDirectTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.evralix.b9p.android.AppTestRunner;
import com.evralix.b9p.android.R;
import com.evralix.b9p.android.storedirect.handler.CartActivity;
import com.evralix.b9p.android.storedirect.handler.ProductListActivity;
import com.evralix.b9p.android.storedirect.handler.StoreDirectManageActivity;
import com.evralix.b9p.android.storedirect.handler.StoreDirectPromotionDetailActivity;
import com.evralix.b9p.android.storedirect.handler.StoreDirectPromotionListActivity;
import com.evralix.b9p.android.storedirect.vo.CartVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** Products by category and search into the cart, promotions configured into the cart, cart upkeep, large-spending gifts. */
@RunWith(AppTestRunner.class)
public class StoreDirectShoppingTest {

	/**
	 * Opens the tile for the channel and presses the buy button. It then starts the product list
	 * that the menu launched and returns it once its first page is on screen.
	 */
	static ProductListActivity productList(String channel) {
		StoreDirectManageActivity manage = openTile(channel);
		click(manage, R.id.customer_buy);
		return loaded(next(manage, ProductListActivity.class));
	}

	/** The product list once its first page is shown. */
	static ProductListActivity loaded(ProductListActivity list) {
		// The product list has no adapter until the first page arrives, so a non-null adapter is
		// the sign that loading has finished. settle() then waits for the progress dialog to
		// close.
		AppTestRunner.waitFor(() -> rows(list, R.id.xlv) != null);
		settle();
		return list;
	}

	/**
	 * ListView wraps its adapter when it has headers or footers, and the wrapper's count includes
	 * them. Unwrapping gives only the data rows: for example, ten products plus a footer count 11
	 * on the wrapper and 10 here.
	 */
	static Adapter rows(Activity activity, int id) {
		Adapter adapter = ((ListView) activity.findViewById(id)).getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	static void addProduct(ProductListActivity list, int row) {
		// Builds the row view fresh (no recycled view) and clicks its add button. The row index is
		// the position in the list as it stands now, so it shifts after a category change or a
		// search.
		rows(list, R.id.xlv).getView(row, null, null).findViewById(R.id.add).performClick();
	}

	@Test
	public void browseSearchAndAddProducts() {
		login();
		ProductListActivity list = productList("StoreDirect");
		// lv holds the category list and xlv holds the products of the first page.
		assertEquals(3, rows(list, R.id.lv).getCount());
		assertEquals(10, rows(list, R.id.xlv).getCount());
		// Fetches the next page directly. The count going from 10 to 12 means the second page
		// carries 2 products.
		list.onLoadMore();
		settle();
		assertEquals(12, rows(list, R.id.xlv).getCount());
		addProduct(list, 0);
		addProduct(list, 0);
		addProduct(list, 4);
		// The prices follow from the cart test below: row 0 costs 3.50 and row 4 costs 2.00, so 2
		// × 3.50 + 2.00 = 9.00 across 3 items.
		assertEquals("3", text(list, R.id.number));
		assertEquals("¥9.00", text(list, R.id.amount));

		// Picking category 2 reloads the product list with only that category's 2 products. The
		// search below then replaces it with the 3 matches for the typed text.
		shadowOf((ListView) list.findViewById(R.id.lv)).performItemClick(2);
		settle();
		assertEquals(2, rows(list, R.id.xlv).getCount());
		((EditText) list.findViewById(R.id.search_edt)).setText("汁");
		click(list, R.id.search);
		settle();
		assertEquals(3, rows(list, R.id.xlv).getCount());
	}

	@Test
	public void memberConfiguresADynamicPackageIntoTheCart() {
		login();
		// The StorePhone channel first looks up a member by phone number, so purchases here belong
		// to a member.
		StoreDirectManageActivity manage = openTile("StorePhone");
		((EditText) manage.findViewById(R.id.search_edt)).setText("13800000001");
		// Clicking the search field starts the member lookup, and settle() lets the answer arrive
		// before go_buy.
		click(manage, R.id.search_edt);
		settle();
		click(manage, R.id.go_buy);
		ProductListActivity list = loaded(next(manage, ProductListActivity.class));
		click(list, R.id.promotion_product);
		StoreDirectPromotionListActivity promotions = next(list, StoreDirectPromotionListActivity.class);
		settle();
		assertEquals(5, rows(promotions, R.id.xlv).getCount());
		ListView xlv = promotions.findViewById(R.id.xlv);
		// Row 3 of the 5 promotions is the configurable package that the member-only test below
		// uses too.
		shadowOf(xlv).performItemClick(3);
		StoreDirectPromotionDetailActivity detail = next(promotions, StoreDirectPromotionDetailActivity.class);
		AppTestRunner.waitFor(() -> rows(detail, R.id.gift_lv) != null);
		assertEquals("以上商品3选2", text(detail, R.id.optional_number));
		click(detail, R.id.clearing);
		assertTrue(message(dialog()).contains("商品已成功加入购物车"));
		// The package becomes one cart line, while its 2 chosen products and 1 gift are kept in
		// their own static lists.
		assertEquals(1, ProductListActivity.mCartList.size());
		assertEquals(2, ProductListActivity.mPromotionProductList.size());
		assertEquals(1, ProductListActivity.mPromotionGiftList.size());
		assertEquals("¥20.00", text(detail, R.id.amount));
	}

	@Test
	public void memberOnlyPromotionRefusesAWalkIn() {
		login();
		// Without a member lookup the StoreDirect buyer is a walk-in, so the same promotion (row
		// 3) is refused and the cart stays empty.
		ProductListActivity list = productList("StoreDirect");
		click(list, R.id.promotion_product);
		StoreDirectPromotionListActivity promotions = next(list, StoreDirectPromotionListActivity.class);
		settle();
		shadowOf((ListView) promotions.findViewById(R.id.xlv)).performItemClick(3);
		StoreDirectPromotionDetailActivity detail = next(promotions, StoreDirectPromotionDetailActivity.class);
		AppTestRunner.waitFor(() -> rows(detail, R.id.gift_lv) != null);
		click(detail, R.id.clearing);
		assertEquals("该促销仅限会员购买！", ShadowToast.getTextOfLatestToast());
		assertTrue(ProductListActivity.mCartList.isEmpty());
	}

	@Test
	public void cartChangesQuantitiesAndRemovesSelectedLines() {
		login();
		ProductListActivity list = productList("StoreDirect");
		addProduct(list, 0);
		addProduct(list, 0);
		addProduct(list, 2);
		click(list, R.id.cart);
		CartActivity cart = next(list, CartActivity.class);
		settle();
		// Two of row 0 at 3.50 plus one of row 2 at 12.00 gives 7.00 + 12.00 = 19.00.
		assertEquals("¥19.00", text(cart, R.id.amount));
		Adapter lines = rows(cart, R.id.lv);
		lines.getView(0, null, null).findViewById(R.id.des).performClick();
		assertEquals("¥15.50", text(cart, R.id.amount));
		// The line is kept before it is unticked so its selection can be set back directly below.
		CartVO juice = ProductListActivity.mCartList.get(1);
		// An unticked line drops out of the total: 15.50 − 12.00 = 3.50.
		lines.getView(1, null, null).findViewById(R.id.is_select).performClick();
		assertEquals("¥3.50", text(cart, R.id.amount));
		juice.setSelect(true);
		ProductListActivity.mCartList.get(0).setSelect(false);
		click(cart, R.id.delete);
		positive(dialog());
		assertEquals(1, ProductListActivity.mCartList.size());
		assertEquals("可乐330ml", ProductListActivity.mCartList.get(0).getVariantName());
	}

	@Test
	public void enterOnAClearedQuantityKeepsTheLine() {
		login();
		ProductListActivity list = productList("StoreDirect");
		addProduct(list, 0);
		addProduct(list, 0);
		click(list, R.id.cart);
		CartActivity cart = next(list, CartActivity.class);
		settle();
		EditText qty = rows(cart, R.id.lv).getView(0, null, null).findViewById(R.id.number);
		// After an empty quantity is confirmed with Enter, the quantity stays at 2 and the total
		// at 2 × 3.50 = 7.00.
		qty.setText("");
		qty.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		qty.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		assertEquals(2.0, ProductListActivity.mCartList.get(0).getQty(), 0.001);
		assertEquals("¥7.00", text(cart, R.id.amount));
	}

	@Test
	public void largeSpendingGiftsFollowTheCartTotal() {
		login();
		ProductListActivity list = productList("StoreDirect");
		// Five of row 2 at 12.00 make 60.00, which is enough for one large-spending offer.
		for (int i = 0; i < 5; i++) {
			addProduct(list, 2);
		}
		click(list, R.id.cart);
		CartActivity cart = next(list, CartActivity.class);
		settle();
		click(cart, R.id.cmn_title_right);
		AlertDialog offers = (AlertDialog) dialog();
		assertEquals(1, offers.getListView().getCount());
		offers.dismiss();

		// The cart screen reads the shared static list, so items added on the list screen count
		// here too. Nine make 108.00, which brings a second offer.
		for (int i = 0; i < 4; i++) {
			addProduct(list, 2);
		}
		click(cart, R.id.cmn_title_right);
		offers = (AlertDialog) dialog();
		assertEquals(2, offers.getListView().getCount());
		shadowOf(offers.getListView()).performItemClick(0);
		offers.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The chosen gift arrives as a second cart line. The total stays at 108.00, so the gift
		// adds nothing to it.
		AppTestRunner.waitFor(() -> ProductListActivity.mCartList.size() == 2);
		assertEquals(1, ProductListActivity.mPromotionGiftList.size());
		assertEquals("¥108.00", text(cart, R.id.amount));

		// A second large-spending pick while one is already in the cart is refused with a toast.
		click(cart, R.id.cmn_title_right);
		offers = (AlertDialog) dialog();
		shadowOf(offers.getListView()).performItemClick(0);
		offers.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppTestRunner.waitFor(() -> "你已选择大额促销，不可重复添加！".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void largeSpendingStaysWhileTheNewQuantityKeepsTheTotal() {
		login();
		ProductListActivity list = productList("StoreDirect");
		for (int i = 0; i < 9; i++) {
			addProduct(list, 2);
		}
		click(list, R.id.cart);
		CartActivity cart = next(list, CartActivity.class);
		settle();
		click(cart, R.id.cmn_title_right);
		AlertDialog offers = (AlertDialog) dialog();
		shadowOf(offers.getListView()).performItemClick(0);
		offers.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppTestRunner.waitFor(() -> ProductListActivity.mCartList.size() == 2);

		EditText qty = rows(cart, R.id.lv).getView(0, null, null).findViewById(R.id.number);
		// Only the Enter key-up is sent, and it commits the quantity: 10 × 12.00 = 120.00.
		qty.setText("10");
		qty.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		assertEquals("¥120.00", text(cart, R.id.amount));
		assertEquals(2, ProductListActivity.mCartList.size());
		// Going down to 9 gives 108.00, which still qualifies, so the gift stays.
		rows(cart, R.id.lv).getView(0, null, null).findViewById(R.id.des).performClick();
		assertEquals(2, ProductListActivity.mCartList.size());
		assertEquals(1, ProductListActivity.mPromotionGiftList.size());
		// Going down to 8 gives 96.00, which falls below the offer's threshold, so the gift line
		// leaves both lists.
		rows(cart, R.id.lv).getView(0, null, null).findViewById(R.id.des).performClick();
		assertEquals(1, ProductListActivity.mCartList.size());
		assertEquals(0, ProductListActivity.mPromotionGiftList.size());
	}
}
