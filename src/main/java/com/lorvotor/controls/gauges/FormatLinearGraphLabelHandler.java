/*
 * Multicast handler for label formatting events. combineCore and removeCore each build a new
 * handler from two operands, and that handler's invoke walks its own delegate list, calling every
 * entry with the same sender and args.
 */
package com.lorvotor.controls.gauges;

import com.lorvotor.Delegate;

/**
 * Event handler for formatting linear graph labels
 */
public abstract class FormatLinearGraphLabelHandler extends Delegate {

	@Override
	public Delegate combineCore(Delegate del1, Delegate del2) {
		final FormatLinearGraphLabelHandler left = (FormatLinearGraphLabelHandler)del1;
		final FormatLinearGraphLabelHandler right = (FormatLinearGraphLabelHandler)del2;
		
		// Entries run in list order on one shared args object, so a later handler sees any value
		// or label an earlier one wrote back.
		FormatLinearGraphLabelHandler ret = new FormatLinearGraphLabelHandler() {
			public void invoke(Object sender, FormatLinearGraphLabelEventArgs args) {
				FormatLinearGraphLabelHandler han;
				for (int i = 0; i < getDelegateList().size(); i++) {
					han = (FormatLinearGraphLabelHandler)getDelegateList().get(i);
					han.invoke(sender, args);
				}
			}
		};
		this.combineLists(ret, left, right);
		
		return ret;
	}

	@Override
	public Delegate removeCore(Delegate del1, Delegate del2) {
		final FormatLinearGraphLabelHandler left = (FormatLinearGraphLabelHandler)del1;
		final FormatLinearGraphLabelHandler right = (FormatLinearGraphLabelHandler)del2;
		
		FormatLinearGraphLabelHandler ret = new FormatLinearGraphLabelHandler() {
			public void invoke(Object sender, FormatLinearGraphLabelEventArgs args) {
				FormatLinearGraphLabelHandler han;
				for (int i = 0; i < getDelegateList().size(); i++) {
					han = (FormatLinearGraphLabelHandler)getDelegateList().get(i);
					han.invoke(sender, args);
				}
			}
		};
		this.removeLists(ret, left, right);
		// When left's delegate list is empty, null is returned in place of a handler.
		if (left.getDelegateList().size() < 1) {
			ret = null;
		}
		
		return ret;
	}
	
	/**
	 * Handlers pass results back by assigning fields of args, as BulletGraphView's inner handler
	 * does with value and label.
	 */
	public abstract void invoke(Object sender, FormatLinearGraphLabelEventArgs args);
}
