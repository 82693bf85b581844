/*
 * Defines the delegate for click and double click events, taking a sender and
 * DataChartMouseButtonEventArgs. combineCore and removeCore return a new anonymous handler whose
 * invoke forwards one call to every handler in its delegate list. combineLists or removeLists set
 * up that list from the two operands.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

/**
 * Handles click and double click events.
 */
public abstract class DataChartMouseButtonEventHandler extends Delegate
{
	public Delegate combineCore(Delegate del1, Delegate del2)
	{
		DataChartMouseButtonEventHandler first = (DataChartMouseButtonEventHandler)del1;
		final DataChartMouseButtonEventHandler second = (DataChartMouseButtonEventHandler)del2;
		DataChartMouseButtonEventHandler ret = new DataChartMouseButtonEventHandler()
		{
			public void invoke(Object sender, DataChartMouseButtonEventArgs e)
			{
				// Handlers run one after another in list order and all receive the same args
				// instance, so a Handled flag set by an earlier handler is visible to later ones.
				for (int i = 0; i<this.getDelegateList().size(); i ++)
				{
					DataChartMouseButtonEventHandler han = (DataChartMouseButtonEventHandler)this.getDelegateList().get(i);
					han.invoke(sender, e);
				}
			}
		};
		combineLists(ret, first, second);
		return ret;
	}

	public Delegate removeCore(Delegate del1, Delegate del2)
	{
		DataChartMouseButtonEventHandler first = (DataChartMouseButtonEventHandler)del1;
		final DataChartMouseButtonEventHandler second = (DataChartMouseButtonEventHandler)del2;
		DataChartMouseButtonEventHandler ret = new DataChartMouseButtonEventHandler()
		{
			public void invoke(Object sender, DataChartMouseButtonEventArgs e)
			{
				for (int i = 0; i<this.getDelegateList().size(); i ++)
				{
					DataChartMouseButtonEventHandler han = (DataChartMouseButtonEventHandler)this.getDelegateList().get(i);
					han.invoke(sender, e);
				}
			}
		};
		removeLists(ret, first, second);
		// The result is null instead of a wrapper when the first operand's list is empty.
		if (first.getDelegateList().size()<1)
		{
			ret = null;
		}
		return ret;
	}

	/**
	 * Handles click and double click events.
	 * 
	 * @param sender The object which is being invoked.
	 * @param e An object that contains the event data.
	 */
	public abstract void invoke(final Object sender, final DataChartMouseButtonEventArgs e);
}
