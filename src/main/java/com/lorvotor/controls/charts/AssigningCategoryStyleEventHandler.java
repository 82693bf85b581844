/*
 * Multicast handler type for category style events. Combining or removing yields a new anonymous
 * handler whose delegate list is filled by the base class; its invoke runs every listed handler in
 * list order with the same sender and arguments.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

/**
 * Handles a assigning category style event; combined handlers all run, in order.
 */
public abstract class AssigningCategoryStyleEventHandler extends Delegate
{
	public abstract void invoke(Object sender, AssigningCategoryStyleEventArgs e);

	@Override
	public Delegate combineCore(Delegate del1, Delegate del2)
	{
		AssigningCategoryStyleEventHandler ret = new AssigningCategoryStyleEventHandler()
		{
			@Override
			public void invoke(Object sender, AssigningCategoryStyleEventArgs e)
			{
				// The size is read on each pass, so the loop runs over the list as it stands at
				// call time.
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					((AssigningCategoryStyleEventHandler)getDelegateList().get(i)).invoke(sender, e);
				}
			}
		};
		combineLists(ret, (AssigningCategoryStyleEventHandler)del1, (AssigningCategoryStyleEventHandler)del2);
		return ret;
	}

	@Override
	public Delegate removeCore(Delegate del1, Delegate del2)
	{
		AssigningCategoryStyleEventHandler first = (AssigningCategoryStyleEventHandler)del1;
		AssigningCategoryStyleEventHandler ret = new AssigningCategoryStyleEventHandler()
		{
			@Override
			public void invoke(Object sender, AssigningCategoryStyleEventArgs e)
			{
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					((AssigningCategoryStyleEventHandler)getDelegateList().get(i)).invoke(sender, e);
				}
			}
		};
		// The result is dropped below only when the first operand's own list has become empty.
		removeLists(ret, first, (AssigningCategoryStyleEventHandler)del2);
		// Null once the first operand's list is empty after the removal.
		if (first.getDelegateList().size() < 1)
		{
			ret = null;
		}
		return ret;
	}
}
