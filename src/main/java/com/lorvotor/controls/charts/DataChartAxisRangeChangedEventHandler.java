/*
 * Defines the delegate for axis range change notifications. combineCore and removeCore each build
 * a new anonymous handler whose invoke loops over that handler's own delegate list. It forwards
 * the same sender and event arguments to each entry in index order, and the base class helpers
 * combineLists and removeLists decide what that list contains.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

/**
 * Handles the event when RangeChanged triggers.
 */
public abstract class DataChartAxisRangeChangedEventHandler extends Delegate
{
	public Delegate combineCore(Delegate del1, Delegate del2)
	{
		// Both operands are cast to this handler type, so passing a delegate of any other type
		// makes the cast throw ClassCastException.
		DataChartAxisRangeChangedEventHandler first = (DataChartAxisRangeChangedEventHandler)del1;
		final DataChartAxisRangeChangedEventHandler second = (DataChartAxisRangeChangedEventHandler)del2;
		DataChartAxisRangeChangedEventHandler ret = new DataChartAxisRangeChangedEventHandler()
		{
			public void invoke(Object sender, ChartAxisRangeChangedEventArgs e)
			{
				for (int i = 0; i<this.getDelegateList().size(); i ++)
				{
					DataChartAxisRangeChangedEventHandler han = (DataChartAxisRangeChangedEventHandler)this.getDelegateList().get(i);
					han.invoke(sender, e);
				}
			}
		};
		combineLists(ret, first, second);
		return ret;
	}

	public Delegate removeCore(Delegate del1, Delegate del2)
	{
		DataChartAxisRangeChangedEventHandler first = (DataChartAxisRangeChangedEventHandler)del1;
		final DataChartAxisRangeChangedEventHandler second = (DataChartAxisRangeChangedEventHandler)del2;
		DataChartAxisRangeChangedEventHandler ret = new DataChartAxisRangeChangedEventHandler()
		{
			public void invoke(Object sender, ChartAxisRangeChangedEventArgs e)
			{
				for (int i = 0; i<this.getDelegateList().size(); i ++)
				{
					DataChartAxisRangeChangedEventHandler han = (DataChartAxisRangeChangedEventHandler)this.getDelegateList().get(i);
					han.invoke(sender, e);
				}
			}
		};
		removeLists(ret, first, second);
		// Returns null instead of an empty wrapper when the first operand's delegate list holds no
		// entries at this point.
		if (first.getDelegateList().size()<1)
		{
			ret = null;
		}
		return ret;
	}

	/**
	 * Handles the event when RangeChanged triggers.
	 * 
	 * @param sender The object which is being invoked.
	 * @param e An object that contains the event data.
	 */
	public abstract void invoke(final Object sender, final ChartAxisRangeChangedEventArgs e);
}
