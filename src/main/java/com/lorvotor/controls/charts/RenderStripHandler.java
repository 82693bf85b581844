package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;
import com.lorvotor.system.uicore.media.GeometryCollection;

/**
 * Adds an axis strip between two scaled positions to a geometry collection. When combined, every handler runs in list order with the same arguments.
 */
public abstract class RenderStripHandler extends Delegate
{
	public abstract void invoke(AxisRenderingParametersBase p, GeometryCollection g, double start, double end);

	@Override
	public Delegate combineCore(Delegate del1, Delegate del2)
	{
		RenderStripHandler ret = new RenderStripHandler()
		{
			@Override
			public void invoke(AxisRenderingParametersBase p, GeometryCollection g, double start, double end)
			{
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					RenderStripHandler han = (RenderStripHandler)getDelegateList().get(i);
					han.invoke(p, g, start, end);
				}
			}
		};
		combineLists(ret, (RenderStripHandler)del1, (RenderStripHandler)del2);
		return ret;
	}

	@Override
	public Delegate removeCore(Delegate del1, Delegate del2)
	{
		RenderStripHandler first = (RenderStripHandler)del1;
		RenderStripHandler ret = new RenderStripHandler()
		{
			@Override
			public void invoke(AxisRenderingParametersBase p, GeometryCollection g, double start, double end)
			{
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					RenderStripHandler han = (RenderStripHandler)getDelegateList().get(i);
					han.invoke(p, g, start, end);
				}
			}
		};
		removeLists(ret, first, (RenderStripHandler)del2);
		// Null once the first operand's list is empty after the removal.
		if (first.getDelegateList().size() < 1)
		{
			ret = null;
		}
		return ret;
	}
}
