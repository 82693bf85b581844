/*
 * Gives the shared choice-list builder a promotion row text and a typed getter for the tapped
 * promotion.
 */
package com.evralix.b9p.android.storedirect.view;

import android.content.Context;

import com.evralix.b9p.android.common.HelperUtils;
import com.evralix.b9p.android.storedirect.vo.CartVO;

/**
 * 大额促销（满额赠）的单选列表，确定后由 getCartVO() 取得选中的促销（未选为 null）。
 */
public class LargeSpendingListDialog {

	public static class Builder extends ChoiceListDialogBuilder<CartVO> {

		public Builder(Context context) {
			super(context);
		}

		/** 选中的促销，未选时为 null */
		public CartVO getCartVO() {
			return getSelected();
		}

		@Override
		protected String label(CartVO vo) {
			// A null name leaves just the threshold in parentheses; the amount text is whatever
			// HelperUtils.amountFormate makes of getPrice().
			return (vo.getPromotionName() == null ? "" : vo.getPromotionName()) + "（满" + HelperUtils.amountFormate(vo.getPrice()) + "）";
		}
	}
}
