/*
 * Defines a multicast callback type whose handlers each produce a CustomRenderingContainer.
 * combineCore and removeCore each build a new anonymous handler and let the base Delegate fill its
 * delegate list through combineLists or removeLists. Its invoke calls every listed handler in
 * order and returns only the last one's result.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.CustomRenderingContainer;
import com.lorvotor.Delegate;

public abstract class CreateCustomRenderingContainerHandler extends com.lorvotor.Delegate
{
	@Override
	public Delegate combineCore(Delegate del1, Delegate del2)
	{
		final CreateCustomRenderingContainerHandler first = (CreateCustomRenderingContainerHandler)del1;
		final CreateCustomRenderingContainerHandler second = (CreateCustomRenderingContainerHandler)del2;
		CreateCustomRenderingContainerHandler ret = new CreateCustomRenderingContainerHandler() {
			@Override
			public CustomRenderingContainer invoke() {
				// Starting at null means an empty delegate list makes invoke return null; each
				// earlier handler still runs, but its container is overwritten and discarded.
				CustomRenderingContainer last = null;
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					CreateCustomRenderingContainerHandler han = (CreateCustomRenderingContainerHandler)getDelegateList().get(i);
					last = han.invoke();
				}
				return last;
			}
		};
		// The anonymous invoke reads getDelegateList when it is called, so the list must be filled
		// here before the handler is used.
		this.combineLists(ret, first, second);
		return ret;
	}
	@Override
	public Delegate removeCore(Delegate del1, Delegate del2)
	{
		final CreateCustomRenderingContainerHandler first = (CreateCustomRenderingContainerHandler)del1;
		final CreateCustomRenderingContainerHandler second = (CreateCustomRenderingContainerHandler)del2;
		CreateCustomRenderingContainerHandler ret = new CreateCustomRenderingContainerHandler() {
			@Override
			public CustomRenderingContainer invoke() {
				CustomRenderingContainer last = null;
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					CreateCustomRenderingContainerHandler han = (CreateCustomRenderingContainerHandler)getDelegateList().get(i);
					last = han.invoke();
				}
				return last;
			}
		};
		this.removeLists(ret, first, second);
		// This null check looks at the first operand's list, not the list of the new handler.
		if (first.getDelegateList().size() < 1)
			ret = null;
		return ret;
	}
	public abstract CustomRenderingContainer invoke();
}
