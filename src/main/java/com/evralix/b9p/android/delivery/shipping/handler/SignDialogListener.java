/*
 * Callback with one method for asking an implementer to refresh its layout, given an object.
 */
package com.evralix.b9p.android.delivery.shipping.handler;

public interface SignDialogListener {
	/**
	 * 刷新界面的布局
	 */
	public void refreshActivity(Object object);

}
