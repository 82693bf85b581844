/*
 * Multicast handler type for category marker style events. combineCore and removeCore each build a
 * new anonymous handler, fill its delegate list through the base class, and return it; that
 * handler's invoke calls each listed handler in order with the same sender and arguments.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

/**
 * Handles a assigning category marker style event; combined handlers all run, in order.
 */
public abstract class AssigningCategoryMarkerStyleEventHandler extends Delegate
{
	public abstract void invoke(Object sender, AssigningCategoryMarkerStyleEventArgs e);

	@Override
	public Delegate combineCore(Delegate del1, Delegate del2)
	{
		// The anonymous handler reads its delegate list at call time, so the list filled by
		// combineLists below is what it runs.
		AssigningCategoryMarkerStyleEventHandler ret = new AssigningCategoryMarkerStyleEventHandler()
		{
			@Override
			public void invoke(Object sender, AssigningCategoryMarkerStyleEventArgs e)
			{
				// Each list entry is cast back to this handler type before it is called.
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					((AssigningCategoryMarkerStyleEventHandler)getDelegateList().get(i)).invoke(sender, e);
				}
			}
		};
		combineLists(ret, (AssigningCategoryMarkerStyleEventHandler)del1, (AssigningCategoryMarkerStyleEventHandler)del2);
		return ret;
	}

	@Override
	public Delegate removeCore(Delegate del1, Delegate del2)
	{
		AssigningCategoryMarkerStyleEventHandler first = (AssigningCategoryMarkerStyleEventHandler)del1;
		AssigningCategoryMarkerStyleEventHandler ret = new AssigningCategoryMarkerStyleEventHandler()
		{
			@Override
			public void invoke(Object sender, AssigningCategoryMarkerStyleEventArgs e)
			{
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					((AssigningCategoryMarkerStyleEventHandler)getDelegateList().get(i)).invoke(sender, e);
				}
			}
		};
		// The emptiness check below looks at the first operand's list, not at ret's.
		removeLists(ret, first, (AssigningCategoryMarkerStyleEventHandler)del2);
		// Null once the first operand's list is empty after the removal.
		if (first.getDelegateList().size() < 1)
		{
			ret = null;
		}
		return ret;
	}
}
