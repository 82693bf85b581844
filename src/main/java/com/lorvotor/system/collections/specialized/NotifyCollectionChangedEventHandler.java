package com.lorvotor.system.collections.specialized;

import com.lorvotor.Delegate;

/**
 * Handler of a collection change: the collection and what changed in it.
 */
public abstract class NotifyCollectionChangedEventHandler extends Delegate
{
	public abstract void invoke(Object sender, NotifyCollectionChangedEventArgs e);

	/**
	 * The combined handler calls every entry of its delegate list in order with the same sender
	 * and arguments.
	 */
	public Delegate combineCore(Delegate del1, Delegate del2)
	{
		NotifyCollectionChangedEventHandler ret = new NotifyCollectionChangedEventHandler() {
				public void invoke(Object sender, NotifyCollectionChangedEventArgs e)
				{
					for (int i = 0; i < this.getDelegateList().size(); i++)
						((NotifyCollectionChangedEventHandler)this.getDelegateList().get(i)).invoke(sender, e);
				}
			};
		combineLists(ret, del1, del2);
		return ret;
	}

	public Delegate removeCore(Delegate del1, Delegate del2)
	{
		NotifyCollectionChangedEventHandler ret = new NotifyCollectionChangedEventHandler() {
				public void invoke(Object sender, NotifyCollectionChangedEventArgs e)
				{
					for (int i = 0; i < this.getDelegateList().size(); i++)
						((NotifyCollectionChangedEventHandler)this.getDelegateList().get(i)).invoke(sender, e);
				}
			};
		removeLists(ret, del1, del2);
		return ret;
	}
}
