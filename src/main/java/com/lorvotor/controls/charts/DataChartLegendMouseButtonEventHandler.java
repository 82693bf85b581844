/*
 * Defines the delegate for mouse button clicks on the chart legend, taking a sender and
 * DataChartLegendMouseButtonEventArgs. combineCore builds a new handler and fills its delegate
 * list from both operands through combineLists, and removeCore does the same through removeLists.
 * When invoked, either result calls every listed handler in turn with identical arguments.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

/**
 * Handles click events from the legend.
 */
public abstract class DataChartLegendMouseButtonEventHandler extends Delegate
{
	public Delegate combineCore(Delegate del1, Delegate del2)
	{
		DataChartLegendMouseButtonEventHandler first = (DataChartLegendMouseButtonEventHandler)del1;
		final DataChartLegendMouseButtonEventHandler second = (DataChartLegendMouseButtonEventHandler)del2;
		// The wrapper's invoke relies only on its own delegate list, so it does nothing until
		// combineLists populates that list.
		DataChartLegendMouseButtonEventHandler ret = new DataChartLegendMouseButtonEventHandler()
		{
			public void invoke(Object sender, DataChartLegendMouseButtonEventArgs e)
			{
				for (int i = 0; i<this.getDelegateList().size(); i ++)
				{
					DataChartLegendMouseButtonEventHandler han = (DataChartLegendMouseButtonEventHandler)this.getDelegateList().get(i);
					han.invoke(sender, e);
				}
			}
		};
		combineLists(ret, first, second);
		return ret;
	}

	public Delegate removeCore(Delegate del1, Delegate del2)
	{
		DataChartLegendMouseButtonEventHandler first = (DataChartLegendMouseButtonEventHandler)del1;
		final DataChartLegendMouseButtonEventHandler second = (DataChartLegendMouseButtonEventHandler)del2;
		DataChartLegendMouseButtonEventHandler ret = new DataChartLegendMouseButtonEventHandler()
		{
			public void invoke(Object sender, DataChartLegendMouseButtonEventArgs e)
			{
				for (int i = 0; i<this.getDelegateList().size(); i ++)
				{
					DataChartLegendMouseButtonEventHandler han = (DataChartLegendMouseButtonEventHandler)this.getDelegateList().get(i);
					han.invoke(sender, e);
				}
			}
		};
		removeLists(ret, first, second);
		// An empty first operand list makes removeCore return null, so callers holding the result
		// must handle a null handler.
		if (first.getDelegateList().size()<1)
		{
			ret = null;
		}
		return ret;
	}

	/**
	 * Handles click events from the legend.
	 * 
	 * @param sender The object which is being invoked.
	 * @param e An object that contains the event data.
	 */
	public abstract void invoke(final Object sender, final DataChartLegendMouseButtonEventArgs e);
}
