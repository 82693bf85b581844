/*
 * Gives the shared choice-list builder a customer row text and a typed getter for the tapped
 * customer.
 */
package com.evralix.b9p.android.storedirect.view;

import android.content.Context;

import com.evralix.b9p.android.storedirect.vo.CustomerVO;

/**
 * 按手机号搜索到多个顾客时的单选列表，确定后由 getCustomerVO() 取得选中的顾客（未选为 null）。
 */
public class CustomerListDialog {

	public static class Builder extends ChoiceListDialogBuilder<CustomerVO> {

		public Builder(Context context) {
			super(context);
		}

		/** 选中的顾客，未选时为 null */
		public CustomerVO getCustomerVO() {
			return getSelected();
		}

		@Override
		protected String label(CustomerVO vo) {
			// A member with no name and phone 100 reads "  100（会员）": the two-space gap stays even
			// when a part is null.
			return (vo.getName() == null ? "" : vo.getName()) + "  " + (vo.getPhone() == null ? "" : vo.getPhone())
					+ (vo.isIsMember() ? "（会员）" : "");
		}
	}
}
