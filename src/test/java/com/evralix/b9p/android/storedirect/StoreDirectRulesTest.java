/*
 * Checks the shopping rules the screens depend on. Cart totals are tested by filling
 * ProductListActivity's static cart, promotion-product and gift lists, then calling
 * CartCalculateUtil and SettlementHelpUtil, which both read those lists. line(), item() and gift()
 * each append one entry to one of the lists. Tiered prices are read from the promotion detail
 * screen after its add button is clicked.
 */
package com.evralix.b9p.android.storedirect;

import static com.evralix.b9p.android.storedirect.StoreDirectShoppingTest.productList;
import static com.evralix.b9p.android.storedirect.StoreDirectShoppingTest.rows;
import static com.evralix.b9p.android.storedirect.StoreDirectTesting.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.evralix.b9p.android.AppTestRunner;
import com.evralix.b9p.android.R;
import com.evralix.b9p.android.storedirect.handler.ProductListActivity;
import com.evralix.b9p.android.storedirect.handler.StoreDirectPromotionDetailActivity;
import com.evralix.b9p.android.storedirect.handler.StoreDirectPromotionListActivity;
import com.evralix.b9p.android.storedirect.util.CartCalculateUtil;
import com.evralix.b9p.android.storedirect.util.SettlementHelpUtil;
import com.evralix.b9p.android.storedirect.vo.CartVO;
import com.evralix.b9p.android.storedirect.vo.PromotionGiftVO;
import com.evralix.b9p.android.storedirect.vo.PromotionProductVO;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The rules the jobs rest on: cart totals with promotions and their gifts, tiered prices. */
@RunWith(AppTestRunner.class)
public class StoreDirectRulesTest {

	/**
	 * Adds one cart line under a promotion, always with the single-plan gift mode, and returns it.
	 */
	private static CartVO line(long promotion, String mode, double price, double qty) {
		CartVO vo = new CartVO();
		vo.setPromotionID(promotion);
		vo.setPromotModeKey(mode);
		vo.setPromotGiftModeKey("GiftForSinglePlan");
		vo.setPrice(price);
		vo.setQty(qty);
		ProductListActivity.mCartList.add(vo);
		return vo;
	}

	private static void item(long promotion, long variant, double unitPrice, double qty, double count) {
		PromotionProductVO vo = new PromotionProductVO();
		vo.setPromotionID(promotion);
		vo.setProductVariantID(variant);
		vo.setUnitPrice(unitPrice);
		vo.setQty(qty);
		vo.setCount(count);
		ProductListActivity.mPromotionProductList.add(vo);
	}

	/**
	 * Adds one gift with quantity 1 under the given promotion. Its count and selected flag are
	 * what the totals test varies.
	 */
	private static void gift(long promotion, double price, double count, boolean selected) {
		PromotionGiftVO vo = new PromotionGiftVO();
		vo.setPromotionID(promotion);
		vo.setPrice(price);
		vo.setQty(1);
		vo.setCount(count);
		vo.setSelect(selected);
		ProductListActivity.mPromotionGiftList.add(vo);
	}

	@Test
	public void cartTotalCountsOnlyEachPromotionsOwnSelectedGifts() {
		login();
		line(502, "PromotForFixPackage", 15.0, 2);
		item(502, 10211, 7.5, 2, 2);
		gift(502, 0.5, 2, true);
		line(501, "PromotForSingle", 3.0, 1);
		item(501, 10011, 3.0, 1, 1);
		gift(503, 1.0, 1, false);
		assertEquals(34.0, CartCalculateUtil.amount(null), 0.001);
		double submitted = 0;
		// The order items built for submission must sum to the same 34, so the shown total and the
		// submitted amounts agree.
		for (JsonElement e : JsonParser.parseString(SettlementHelpUtil.getJsonOrderItem(false)).getAsJsonArray()) {
			submitted += e.getAsJsonObject().get("Amount").getAsDouble();
		}
		assertEquals(34.0, submitted, 0.001);
	}

	private static StoreDirectPromotionDetailActivity tiered(int row) {
		ProductListActivity list = productList("StoreDirect");
		click(list, R.id.promotion_product);
		StoreDirectPromotionListActivity promotions = next(list, StoreDirectPromotionListActivity.class);
		settle();
		// Promotion list positions run one ahead of data rows, so row n is clicked at position n +
		// 1.
		shadowOf((ListView) promotions.findViewById(R.id.xlv)).performItemClick(row + 1);
		StoreDirectPromotionDetailActivity detail = next(promotions, StoreDirectPromotionDetailActivity.class);
		// The detail is ready once its gift list has an adapter.
		AppTestRunner.waitFor(() -> rows(detail, R.id.gift_lv) != null);
		return detail;
	}

	@Test
	public void tiersFillFromTheFirstAndATopTierAloneTakesEveryUnit() {
		login();
		// Row 3 opens at ¥45.00. Five adds bring the count to 6, priced at ¥254.00, with tiers
		// filled from the first.
		StoreDirectPromotionDetailActivity rice = tiered(3);
		assertEquals("¥45.00", text(rice, R.id.amount));
		for (int i = 0; i < 5; i++) {
			click(rice, R.id.add);
		}
		assertEquals("6", text(rice, R.id.product_count));
		assertEquals("¥254.00", text(rice, R.id.amount));

		// For row 4, two adds give ¥180.00, the case where a top tier alone takes every unit.
		StoreDirectPromotionDetailActivity oil = tiered(4);
		click(oil, R.id.add);
		click(oil, R.id.add);
		assertEquals("¥180.00", text(oil, R.id.amount));
	}

	@Test
	public void aTierTakesNoMoreUnitsThanAreLeft() {
		login();
		StoreDirectPromotionDetailActivity rice = tiered(3);
		click(rice, R.id.add);
		click(rice, R.id.add);
		// Two adds give 3 units with a promotion price of ¥132.00, the case where a tier takes no
		// more units than remain.
		assertEquals("3", text(rice, R.id.product_count));
		assertEquals("促销价¥132.00", text(rice, R.id.promotion_price));
	}
}
