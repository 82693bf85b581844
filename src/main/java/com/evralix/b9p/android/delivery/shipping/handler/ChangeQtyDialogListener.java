/*
 * Callback through which ChangeQtyDialog returns the edited item and computed amount.
 */
package com.evralix.b9p.android.delivery.shipping.handler;

public interface ChangeQtyDialogListener {
	public void refreshActivity(Object object,Float newAmount);

}
