package com.evralix.b9p.android.storedirect.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.evralix.b9p.android.common.HelperUtils;
import com.evralix.b9p.android.storedirect.vo.CartVO;

import java.util.List;

/**
 * 大额促销（满额赠）的单选列表，确定后由 getCartVO() 取得选中的促销（未选为 null）。
 */
public class LargeSpendingListDialog {

	public static class Builder {
		private Context context;
		private String title;
		private List<CartVO> list;
		private String positiveButtonText;
		private String negativeButtonText;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;
		private CartVO cartVO;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setList(List<CartVO> list) {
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

		/** 选中的促销，未选时为 null */
		public CartVO getCartVO() {
			return cartVO;
		}

		public Dialog create() {
			String[] items = new String[list.size()];
			for (int i = 0; i < list.size(); i++) {
				CartVO vo = list.get(i);
				items[i] = (vo.getPromotionName() == null ? "" : vo.getPromotionName()) + "（满" + HelperUtils.amountFormate(vo.getPrice()) + "）";
			}
			return new AlertDialog.Builder(context).setTitle(title)
					.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							cartVO = list.get(which);
						}
					}).setPositiveButton(positiveButtonText, positiveButtonClickListener)
					.setNegativeButton(negativeButtonText, negativeButtonClickListener).create();
		}
	}
}
