/*
 * Multicast callback type for handlers that return a CompositeCustomContent. Combining or removing
 * creates an anonymous handler whose list the base Delegate fills. Calling that handler runs each
 * listed handler in list order and keeps only the final return value.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.CompositeCustomContent;
import com.lorvotor.Delegate;

public abstract class CreateRelativeToolTipContainerHandler extends com.lorvotor.Delegate
{
	@Override
	public Delegate combineCore(Delegate del1, Delegate del2)
	{
		final CreateRelativeToolTipContainerHandler first = (CreateRelativeToolTipContainerHandler)del1;
		final CreateRelativeToolTipContainerHandler second = (CreateRelativeToolTipContainerHandler)del2;
		CreateRelativeToolTipContainerHandler ret = new CreateRelativeToolTipContainerHandler() {
			@Override
			public CompositeCustomContent invoke() {
				// With no listed handlers the loop never runs and the result is null; with
				// several, for example three, all three run and only the third result is returned.
				CompositeCustomContent last = null;
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					CreateRelativeToolTipContainerHandler han = (CreateRelativeToolTipContainerHandler)getDelegateList().get(i);
					last = han.invoke();
				}
				return last;
			}
		};
		// The base class fills the delegate list of ret from both operands; the invoke above sees
		// whatever that list holds at call time.
		this.combineLists(ret, first, second);
		return ret;
	}
	@Override
	public Delegate removeCore(Delegate del1, Delegate del2)
	{
		final CreateRelativeToolTipContainerHandler first = (CreateRelativeToolTipContainerHandler)del1;
		final CreateRelativeToolTipContainerHandler second = (CreateRelativeToolTipContainerHandler)del2;
		CreateRelativeToolTipContainerHandler ret = new CreateRelativeToolTipContainerHandler() {
			@Override
			public CompositeCustomContent invoke() {
				CompositeCustomContent last = null;
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					CreateRelativeToolTipContainerHandler han = (CreateRelativeToolTipContainerHandler)getDelegateList().get(i);
					last = han.invoke();
				}
				return last;
			}
		};
		this.removeLists(ret, first, second);
		// ret is replaced by null when the first operand's list has no entries.
		if (first.getDelegateList().size() < 1)
			ret = null;
		return ret;
	}
	public abstract CompositeCustomContent invoke();
}
