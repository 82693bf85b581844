package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

/**
 * Scales an axis value to a pixel (or angle) position. When combined, every handler runs in list order with the same arguments, and the last one's result is returned.
 */
public abstract class ScaleValueHandler extends Delegate
{
	public abstract double invoke(AxisRenderingParametersBase p, double unscaled);

	@Override
	public Delegate combineCore(Delegate del1, Delegate del2)
	{
		ScaleValueHandler ret = new ScaleValueHandler()
		{
			@Override
			public double invoke(AxisRenderingParametersBase p, double unscaled)
			{
				double last = 0.0;
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					ScaleValueHandler han = (ScaleValueHandler)getDelegateList().get(i);
					last = han.invoke(p, unscaled);
				}
				return last;
			}
		};
		combineLists(ret, (ScaleValueHandler)del1, (ScaleValueHandler)del2);
		return ret;
	}

	@Override
	public Delegate removeCore(Delegate del1, Delegate del2)
	{
		ScaleValueHandler first = (ScaleValueHandler)del1;
		ScaleValueHandler ret = new ScaleValueHandler()
		{
			@Override
			public double invoke(AxisRenderingParametersBase p, double unscaled)
			{
				double last = 0.0;
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					ScaleValueHandler han = (ScaleValueHandler)getDelegateList().get(i);
					last = han.invoke(p, unscaled);
				}
				return last;
			}
		};
		removeLists(ret, first, (ScaleValueHandler)del2);
		// Null once the first operand's list is empty after the removal.
		if (first.getDelegateList().size() < 1)
		{
			ret = null;
		}
		return ret;
	}
}
