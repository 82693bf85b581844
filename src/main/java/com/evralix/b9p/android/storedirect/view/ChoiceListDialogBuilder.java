/*
 * Builds a single-choice dialog from a list: create() turns each item into its text through the
 * subclass's label() and records each tap in selected, which subclasses read back through
 * getSelected() when a button fires. The setters return the builder so calls chain, and the list
 * must be set before create().
 */
package com.evralix.b9p.android.storedirect.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import java.util.List;

/**
 * 单选列表对话框的 Builder（顾客列表、大额促销列表共用）：每行的文字由 label() 给出，确定后由 getSelected() 取得选中的行（未选为 null）。
 */
public abstract class ChoiceListDialogBuilder<T> {
	private Context context;
	private String title;
	private List<T> list;
	private String positiveButtonText;
	private String negativeButtonText;
	private DialogInterface.OnClickListener positiveButtonClickListener;
	private DialogInterface.OnClickListener negativeButtonClickListener;
	private T selected;

	protected ChoiceListDialogBuilder(Context context) {
		this.context = context;
	}

	/** 列表中一行显示的文字 */
	protected abstract String label(T item);

	public ChoiceListDialogBuilder<T> setTitle(String title) {
		this.title = title;
		return this;
	}

	public ChoiceListDialogBuilder<T> setList(List<T> list) {
		this.list = list;
		return this;
	}

	public ChoiceListDialogBuilder<T> setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
		this.positiveButtonText = positiveButtonText;
		this.positiveButtonClickListener = listener;
		return this;
	}

	public ChoiceListDialogBuilder<T> setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
		this.negativeButtonText = negativeButtonText;
		this.negativeButtonClickListener = listener;
		return this;
	}

	/** 选中的行，未选时为 null */
	protected T getSelected() {
		return selected;
	}

	public Dialog create() {
		// A list that was never set is null here, and list.size() throws NullPointerException.
		String[] items = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			items[i] = label(list.get(i));
		}
		return new AlertDialog.Builder(context).setTitle(title)
				.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which indexes items, built in list order, so it maps straight back to
						// the item itself.
						selected = list.get(which);
					}
				}).setPositiveButton(positiveButtonText, positiveButtonClickListener)
				.setNegativeButton(negativeButtonText, negativeButtonClickListener).create();
	}
}
