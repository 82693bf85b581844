/*
 * Lets several axis range change handlers act as one, through the two hooks that the Delegate base
 * calls to combine and remove handlers. Each hook casts both inputs to this type and builds a new
 * handler whose invoke calls each handler in its delegate list in order, passing the same sender
 * and args. combineLists or removeLists then fills that list.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

/**
 * Handles changes of an AxisRange.
*/
public abstract class AxisRangeChangedEventHandler extends Delegate
{
	/**
	 * Represents the method that handles the RangeChanged event.
	 * 
	 * @param sender
	 * The object that is raising the event.
	 * @param e
	 * Contains information about the event.
	*/
	public abstract void invoke(Object sender, AxisRangeChangedEventArgs e);
	public Delegate combineCore(Delegate del1, Delegate del2)
	{
		// Both arguments must be AxisRangeChangedEventHandler instances, or the cast throws
		// ClassCastException.
		AxisRangeChangedEventHandler first = (AxisRangeChangedEventHandler)del1;
		AxisRangeChangedEventHandler second = (AxisRangeChangedEventHandler)del2;
		AxisRangeChangedEventHandler ret = new AxisRangeChangedEventHandler() {
			public void invoke(Object sender, AxisRangeChangedEventArgs e)
			{
				AxisRangeChangedEventHandler han;
				for (int i = 0; i < this.getDelegateList().size(); i++)
				{
					han = (AxisRangeChangedEventHandler)this.getDelegateList().get(i);
					// A handler that throws stops the rest of the list from running.
					han.invoke(sender, e);
				}
			}
		};
		combineLists(ret, first, second);
		return ret;
		
	}
	public Delegate removeCore(Delegate del1, Delegate del2)
	{
		AxisRangeChangedEventHandler first = (AxisRangeChangedEventHandler)del1;
		AxisRangeChangedEventHandler second = (AxisRangeChangedEventHandler)del2;
		AxisRangeChangedEventHandler ret = new AxisRangeChangedEventHandler() {
			public void invoke(Object sender, AxisRangeChangedEventArgs e)
			{
				AxisRangeChangedEventHandler han;
				for (int i = 0; i < this.getDelegateList().size(); i++)
				{
					han = (AxisRangeChangedEventHandler)this.getDelegateList().get(i);
					han.invoke(sender, e);
				}
			}
		};
		removeLists(ret, first, second);
		// Returns null when first's delegate list is empty; otherwise it returns the handler
		// filled by removeLists.
		if (first.getDelegateList().size() < 1)
		{
			ret = null;
		}
		return ret;
		
	}
}
