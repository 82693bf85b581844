/*
 * Defines the delegate for chart cursor events, carrying a sender and ChartCursorEventArgs.
 * Combining or removing handlers yields a new wrapper whose invoke calls each delegate in its list
 * in order, passing the same arguments to all of them.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

/**
 * Used for emitting cursor events.
 */
public abstract class DataChartCursorEventHandler extends Delegate
{
	public Delegate combineCore(Delegate del1, Delegate del2)
	{
		DataChartCursorEventHandler first = (DataChartCursorEventHandler)del1;
		final DataChartCursorEventHandler second = (DataChartCursorEventHandler)del2;
		DataChartCursorEventHandler ret = new DataChartCursorEventHandler()
		{
			public void invoke(Object sender, ChartCursorEventArgs e)
			{
				// The list size is read on every pass, so entries added to or removed from this
				// list during dispatch change how many handlers are reached.
				for (int i = 0; i<this.getDelegateList().size(); i ++)
				{
					DataChartCursorEventHandler han = (DataChartCursorEventHandler)this.getDelegateList().get(i);
					han.invoke(sender, e);
				}
			}
		};
		combineLists(ret, first, second);
		return ret;
	}

	public Delegate removeCore(Delegate del1, Delegate del2)
	{
		DataChartCursorEventHandler first = (DataChartCursorEventHandler)del1;
		final DataChartCursorEventHandler second = (DataChartCursorEventHandler)del2;
		DataChartCursorEventHandler ret = new DataChartCursorEventHandler()
		{
			public void invoke(Object sender, ChartCursorEventArgs e)
			{
				for (int i = 0; i<this.getDelegateList().size(); i ++)
				{
					DataChartCursorEventHandler han = (DataChartCursorEventHandler)this.getDelegateList().get(i);
					han.invoke(sender, e);
				}
			}
		};
		removeLists(ret, first, second);
		// Null is returned rather than a wrapper when the first operand's list is empty.
		if (first.getDelegateList().size()<1)
		{
			ret = null;
		}
		return ret;
	}

	/**
	 * Used for emitting cursor events.
	 * 
	 * @param sender The object which is being invoked.
	 * @param e An object that contains the event data.
	 */
	public abstract void invoke(final Object sender, final ChartCursorEventArgs e);
}
