/*
 * Defines the delegate for mouse movement events using ChartMouseEventArgs. Combining or removing
 * handlers creates a fresh wrapper that relays each invoke to every handler in its delegate list,
 * in index order, with unchanged arguments.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

/**
 * Handles mouse movement events.
 */
public abstract class DataChartMouseEventHandler extends Delegate
{
	public Delegate combineCore(Delegate del1, Delegate del2)
	{
		// The casts require both operands to be of this handler type; other delegate types throw
		// ClassCastException here.
		DataChartMouseEventHandler first = (DataChartMouseEventHandler)del1;
		final DataChartMouseEventHandler second = (DataChartMouseEventHandler)del2;
		DataChartMouseEventHandler ret = new DataChartMouseEventHandler()
		{
			public void invoke(Object sender, ChartMouseEventArgs e)
			{
				for (int i = 0; i<this.getDelegateList().size(); i ++)
				{
					DataChartMouseEventHandler han = (DataChartMouseEventHandler)this.getDelegateList().get(i);
					han.invoke(sender, e);
				}
			}
		};
		combineLists(ret, first, second);
		return ret;
	}

	public Delegate removeCore(Delegate del1, Delegate del2)
	{
		DataChartMouseEventHandler first = (DataChartMouseEventHandler)del1;
		final DataChartMouseEventHandler second = (DataChartMouseEventHandler)del2;
		DataChartMouseEventHandler ret = new DataChartMouseEventHandler()
		{
			public void invoke(Object sender, ChartMouseEventArgs e)
			{
				for (int i = 0; i<this.getDelegateList().size(); i ++)
				{
					DataChartMouseEventHandler han = (DataChartMouseEventHandler)this.getDelegateList().get(i);
					han.invoke(sender, e);
				}
			}
		};
		removeLists(ret, first, second);
		// The result is null when the first operand's delegate list is empty after removeLists has
		// run.
		if (first.getDelegateList().size()<1)
		{
			ret = null;
		}
		return ret;
	}

	/**
	 * Handles mouse movement events.
	 * 
	 * @param sender The object which is being invoked.
	 * @param e An object that contains the event data.
	 */
	public abstract void invoke(final Object sender, final ChartMouseEventArgs e);
}
