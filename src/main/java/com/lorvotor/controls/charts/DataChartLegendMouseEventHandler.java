/*
 * Defines the delegate for mouse events raised by the chart legend, using ChartMouseEventArgs.
 * Each combine or remove produces a new multicast wrapper. Its invoke walks the delegate list from
 * index zero upward and hands the unchanged sender and arguments to each stored handler.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

/**
 * Handles mouse events from the legend.
 */
public abstract class DataChartLegendMouseEventHandler extends Delegate
{
	public Delegate combineCore(Delegate del1, Delegate del2)
	{
		DataChartLegendMouseEventHandler first = (DataChartLegendMouseEventHandler)del1;
		final DataChartLegendMouseEventHandler second = (DataChartLegendMouseEventHandler)del2;
		DataChartLegendMouseEventHandler ret = new DataChartLegendMouseEventHandler()
		{
			public void invoke(Object sender, ChartMouseEventArgs e)
			{
				for (int i = 0; i<this.getDelegateList().size(); i ++)
				{
					// Each stored entry is cast back to this type before the call, so the list is
					// expected to hold only handlers of this delegate type.
					DataChartLegendMouseEventHandler han = (DataChartLegendMouseEventHandler)this.getDelegateList().get(i);
					han.invoke(sender, e);
				}
			}
		};
		combineLists(ret, first, second);
		return ret;
	}

	public Delegate removeCore(Delegate del1, Delegate del2)
	{
		DataChartLegendMouseEventHandler first = (DataChartLegendMouseEventHandler)del1;
		final DataChartLegendMouseEventHandler second = (DataChartLegendMouseEventHandler)del2;
		DataChartLegendMouseEventHandler ret = new DataChartLegendMouseEventHandler()
		{
			public void invoke(Object sender, ChartMouseEventArgs e)
			{
				for (int i = 0; i<this.getDelegateList().size(); i ++)
				{
					DataChartLegendMouseEventHandler han = (DataChartLegendMouseEventHandler)this.getDelegateList().get(i);
					han.invoke(sender, e);
				}
			}
		};
		removeLists(ret, first, second);
		// When the first operand's list size is below one, the new wrapper is dropped and null is
		// returned.
		if (first.getDelegateList().size()<1)
		{
			ret = null;
		}
		return ret;
	}

	/**
	 * Handles mouse events from the legend.
	 * 
	 * @param sender The object which is being invoked.
	 * @param e An object that contains the event data.
	 */
	public abstract void invoke(final Object sender, final ChartMouseEventArgs e);
}
