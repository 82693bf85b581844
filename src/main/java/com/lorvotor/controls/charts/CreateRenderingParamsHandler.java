/*
 * Multicast callback type for handlers that build AxisRenderingParametersBase from a viewport
 * rectangle and a window rectangle. combineCore and removeCore wrap the operands in a new
 * anonymous handler whose list comes from the base Delegate. That handler passes the same two
 * rectangles to every listed handler in turn and returns the last result.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;
import com.lorvotor.system.uicore.Rect;

public abstract class CreateRenderingParamsHandler extends com.lorvotor.Delegate
{
	@Override
	public Delegate combineCore(Delegate del1, Delegate del2)
	{
		final CreateRenderingParamsHandler first = (CreateRenderingParamsHandler)del1;
		final CreateRenderingParamsHandler second = (CreateRenderingParamsHandler)del2;
		CreateRenderingParamsHandler ret = new CreateRenderingParamsHandler() {
			@Override
			public AxisRenderingParametersBase invoke(Rect viewportRect, Rect windowRect) {
				// Stays null if the list is empty; otherwise it holds the parameters from the most
				// recently run handler.
				AxisRenderingParametersBase last = null;
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					CreateRenderingParamsHandler han = (CreateRenderingParamsHandler)getDelegateList().get(i);
					// Every handler gets the same viewportRect and windowRect instances, so a
					// handler that changes them affects the ones after it.
					last = han.invoke(viewportRect, windowRect);
				}
				return last;
			}
		};
		// Filling ret's list from both operands is what gives the anonymous invoke something to
		// iterate.
		this.combineLists(ret, first, second);
		return ret;
	}
	@Override
	public Delegate removeCore(Delegate del1, Delegate del2)
	{
		final CreateRenderingParamsHandler first = (CreateRenderingParamsHandler)del1;
		final CreateRenderingParamsHandler second = (CreateRenderingParamsHandler)del2;
		CreateRenderingParamsHandler ret = new CreateRenderingParamsHandler() {
			@Override
			public AxisRenderingParametersBase invoke(Rect viewportRect, Rect windowRect) {
				AxisRenderingParametersBase last = null;
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					CreateRenderingParamsHandler han = (CreateRenderingParamsHandler)getDelegateList().get(i);
					last = han.invoke(viewportRect, windowRect);
				}
				return last;
			}
		};
		this.removeLists(ret, first, second);
		// Returns null instead of ret when the first operand's list is empty.
		if (first.getDelegateList().size() < 1)
			ret = null;
		return ret;
	}
	public abstract AxisRenderingParametersBase invoke(Rect viewportRect, Rect windowRect);
}
