/*
 * Callback type that decides, from axis rendering parameters and a value, whether content should
 * render. Combining or removing handlers yields a new handler that calls each entry of its
 * delegate list in order and returns the last result, or false if the list is empty.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

public abstract class ShouldRenderContentHandler extends Delegate
{
	@Override
	public Delegate combineCore (Delegate del1, Delegate del2)
	{
		ShouldRenderContentHandler handler1 = (ShouldRenderContentHandler)del1;
		ShouldRenderContentHandler handler2 = (ShouldRenderContentHandler)del2;

		ShouldRenderContentHandler ret = new ShouldRenderContentHandler()
		{
			@Override
			public boolean invoke (AxisRenderingParametersBase axisParameters, double value)
			{
				// Results from earlier handlers are discarded; for example, results true then
				// false return false.
				boolean last = false;
				for (int i = 0; i < this.getDelegateList().size(); i++)
				{
					ShouldRenderContentHandler handler = (ShouldRenderContentHandler)this.getDelegateList().get(i);
					last = handler.invoke(axisParameters, value);
				}
				return last;
			}
		};
		combineLists(ret, handler1, handler2);
		return ret;
	}

	@Override
	public Delegate removeCore (Delegate del1, Delegate del2)
	{
		ShouldRenderContentHandler handler1 = (ShouldRenderContentHandler)del1;
		ShouldRenderContentHandler handler2 = (ShouldRenderContentHandler)del2;

		ShouldRenderContentHandler ret = new ShouldRenderContentHandler()
		{
			@Override
			public boolean invoke (AxisRenderingParametersBase axisParameters, double value)
			{
				boolean last = false;
				for (int i = 0; i < this.getDelegateList().size(); i++)
				{
					ShouldRenderContentHandler handler = (ShouldRenderContentHandler)this.getDelegateList().get(i);
					last = handler.invoke(axisParameters, value);
				}
				return last;
			}
		};
		removeLists(ret, handler1, handler2);

		// Null is returned when handler1's delegate list is empty after removeLists has run.
		if (handler1.getDelegateList().size() < 1)
			ret = null;

		return ret;
	}
	public abstract boolean invoke(AxisRenderingParametersBase axisParameters, double value);
}
