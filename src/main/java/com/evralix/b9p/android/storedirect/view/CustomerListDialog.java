package com.evralix.b9p.android.storedirect.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.evralix.b9p.android.storedirect.vo.CustomerVO;

import java.util.List;

/**
 * 按手机号搜索到多个顾客时的单选列表，确定后由 getCustomerVO() 取得选中的顾客（未选为 null）。
 */
public class CustomerListDialog {

	public static class Builder {
		private Context context;
		private String title;
		private List<CustomerVO> list;
		private String positiveButtonText;
		private String negativeButtonText;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;
		private CustomerVO customerVO;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setList(List<CustomerVO> list) {
			this.list = list;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		/** 选中的顾客，未选时为 null */
		public CustomerVO getCustomerVO() {
			return customerVO;
		}

		public Dialog create() {
			String[] items = new String[list.size()];
			for (int i = 0; i < list.size(); i++) {
				CustomerVO vo = list.get(i);
				items[i] = (vo.getName() == null ? "" : vo.getName()) + "  " + (vo.getPhone() == null ? "" : vo.getPhone())
						+ (vo.isIsMember() ? "（会员）" : "");
			}
			return new AlertDialog.Builder(context).setTitle(title)
					.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							customerVO = list.get(which);
						}
					}).setPositiveButton(positiveButtonText, positiveButtonClickListener)
					.setNegativeButton(negativeButtonText, negativeButtonClickListener).create();
		}
	}
}
