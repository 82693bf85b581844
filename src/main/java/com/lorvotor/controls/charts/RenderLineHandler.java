package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;
import com.lorvotor.system.uicore.media.GeometryCollection;

/**
 * Adds an axis line (a grid line or tick line) at a scaled position to a geometry collection. When combined, every handler runs in list order with the same arguments.
 */
public abstract class RenderLineHandler extends Delegate
{
	public abstract void invoke(AxisRenderingParametersBase p, GeometryCollection g, double value);

	@Override
	public Delegate combineCore(Delegate del1, Delegate del2)
	{
		RenderLineHandler ret = new RenderLineHandler()
		{
			@Override
			public void invoke(AxisRenderingParametersBase p, GeometryCollection g, double value)
			{
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					RenderLineHandler han = (RenderLineHandler)getDelegateList().get(i);
					han.invoke(p, g, value);
				}
			}
		};
		combineLists(ret, (RenderLineHandler)del1, (RenderLineHandler)del2);
		return ret;
	}

	@Override
	public Delegate removeCore(Delegate del1, Delegate del2)
	{
		RenderLineHandler first = (RenderLineHandler)del1;
		RenderLineHandler ret = new RenderLineHandler()
		{
			@Override
			public void invoke(AxisRenderingParametersBase p, GeometryCollection g, double value)
			{
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					RenderLineHandler han = (RenderLineHandler)getDelegateList().get(i);
					han.invoke(p, g, value);
				}
			}
		};
		removeLists(ret, first, (RenderLineHandler)del2);
		// Null once the first operand's list is empty after the removal.
		if (first.getDelegateList().size() < 1)
		{
			ret = null;
		}
		return ret;
	}
}
