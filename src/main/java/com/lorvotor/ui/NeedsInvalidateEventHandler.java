/*
 * A no-argument event handler type whose combine and remove both build a new anonymous handler
 * that holds a delegate list and, when invoked, calls each delegate in it. combineCore fills that
 * list through combineLists, and removeCore fills it through removeLists.
 */
package com.lorvotor.ui;

import com.lorvotor.Delegate;

/**
 * Multicast handler: a combined instance calls every delegate in its list, in list order.
 */
public abstract class NeedsInvalidateEventHandler extends Delegate
{
	public abstract void invoke();

	@Override
	public Delegate combineCore(Delegate del1, Delegate del2)
	{
		NeedsInvalidateEventHandler ret = new NeedsInvalidateEventHandler()
		{
			@Override
			public void invoke()
			{
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					((NeedsInvalidateEventHandler)getDelegateList().get(i)).invoke();
				}
			}
		};
		combineLists(ret, del1, del2);
		return ret;
	}

	@Override
	public Delegate removeCore(Delegate del1, Delegate del2)
	{
		NeedsInvalidateEventHandler ret = new NeedsInvalidateEventHandler()
		{
			@Override
			public void invoke()
			{
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					((NeedsInvalidateEventHandler)getDelegateList().get(i)).invoke();
				}
			}
		};
		removeLists(ret, del1, del2);
		// An empty result becomes null, so removing the last handler leaves no handler object at
		// all.
		if (ret.getDelegateList().size() < 1)
		{
			ret = null;
		}
		return ret;
	}
}
