/*
 * A multicast delegate for handlers that take a sender and EventArgs. combineCore and removeCore
 * each build a new handler whose invoke runs its own delegate list in order. The base class's
 * combineLists and removeLists fill that list from the two operands.
 */
package com.lorvotor.controls;

import com.lorvotor.Delegate;
import com.lorvotor.system.EventArgs;

public abstract class RefreshCompletedEventHandler extends Delegate
{
	public abstract void invoke(Object sender, EventArgs e);
	
	public Delegate combineCore(Delegate a, Delegate b)
	{
		RefreshCompletedEventHandler first = (RefreshCompletedEventHandler)a;
		RefreshCompletedEventHandler second = (RefreshCompletedEventHandler)b;
		RefreshCompletedEventHandler ret = new RefreshCompletedEventHandler()
		{
			public void invoke(Object sender, EventArgs e)
			{
				// Each handler in the list receives the same sender and arguments, in list order.
				// An empty list invokes nothing.
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					RefreshCompletedEventHandler han = (RefreshCompletedEventHandler)getDelegateList().get(i);
					han.invoke(sender, e);
				}
			}
		};
		combineLists(ret, first, second);
		
		return ret;
	}
	
	public Delegate removeCore(Delegate a, Delegate b)
	{
		RefreshCompletedEventHandler first = (RefreshCompletedEventHandler)a;
		RefreshCompletedEventHandler second = (RefreshCompletedEventHandler)b;
		RefreshCompletedEventHandler ret = new RefreshCompletedEventHandler()
		{
			public void invoke(Object sender, EventArgs e)
			{
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					RefreshCompletedEventHandler han = (RefreshCompletedEventHandler)getDelegateList().get(i);
					han.invoke(sender, e);
				}
			}
		};
		removeLists(ret, first, second);
		
		// Null is returned when the first operand's delegate list is empty after removeLists.
		// Otherwise the rebuilt handler is returned.
		if (first.getDelegateList().size() < 1)
		{
			ret = null;
		}
		
		return ret;
	}
}
