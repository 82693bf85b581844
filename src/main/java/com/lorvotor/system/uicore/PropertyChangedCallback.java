/*
 * Callback type told of each dependency property change; DependencyObject.setValue calls the one
 * in a property's metadata after storing the new value and before pushing it to bound targets.
 * Combining or removing builds a new instance from both operands' lists.
 */
package com.lorvotor.system.uicore;

import com.lorvotor.Delegate;

/**
 * Multicast handler told of a dependency property's change, with the object that changed.
 */
public abstract class PropertyChangedCallback extends Delegate
{
	public abstract void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e);

	@Override
	public Delegate combineCore(Delegate del1, Delegate del2)
	{
		PropertyChangedCallback ret = new PropertyChangedCallback()
		{
			@Override
			public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
			{
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					((PropertyChangedCallback)getDelegateList().get(i)).invoke(sender, e);
				}
			}
		};
		combineLists(ret, del1, del2);
		return ret;
	}

	@Override
	public Delegate removeCore(Delegate del1, Delegate del2)
	{
		PropertyChangedCallback ret = new PropertyChangedCallback()
		{
			@Override
			public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
			{
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					((PropertyChangedCallback)getDelegateList().get(i)).invoke(sender, e);
				}
			}
		};
		removeLists(ret, del1, del2);
		// Removal that leaves no delegates returns null, so an emptied callback is null rather
		// than an empty one.
		if (ret.getDelegateList().size() < 1)
		{
			ret = null;
		}
		return ret;
	}
}
