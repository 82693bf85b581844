package com.lorvotor.system;

import com.lorvotor.Delegate;

/**
 * An event handler: the sender and the event arguments.
 */
@SuppressWarnings("unchecked")
public abstract class EventHandler__1<TEventArgs> extends Delegate
{
	public abstract void invoke(Object sender, TEventArgs e);

	/**
	 * The combined handler calls every entry of its delegate list in order with the same
	 * arguments.
	 */
	public Delegate combineCore(Delegate del1, Delegate del2)
	{
		EventHandler__1<TEventArgs> ret = new EventHandler__1<TEventArgs>() {
				public void invoke(Object sender, TEventArgs e)
				{
					for (int i = 0; i < this.getDelegateList().size(); i++)
						((EventHandler__1<TEventArgs>)this.getDelegateList().get(i)).invoke(sender, e);
				}
			};
		combineLists(ret, del1, del2);
		return ret;
	}

	public Delegate removeCore(Delegate del1, Delegate del2)
	{
		EventHandler__1<TEventArgs> ret = new EventHandler__1<TEventArgs>() {
				public void invoke(Object sender, TEventArgs e)
				{
					for (int i = 0; i < this.getDelegateList().size(); i++)
						((EventHandler__1<TEventArgs>)this.getDelegateList().get(i)).invoke(sender, e);
				}
			};
		removeLists(ret, del1, del2);
		return ret;
	}
}
