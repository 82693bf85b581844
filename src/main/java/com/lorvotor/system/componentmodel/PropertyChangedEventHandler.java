package com.lorvotor.system.componentmodel;

import com.lorvotor.Delegate;

/**
 * Handler of a property change: the sender and the name of the property.
 */
public abstract class PropertyChangedEventHandler extends Delegate
{
	public abstract void invoke(Object sender, PropertyChangedEventArgs e);

	/**
	 * The combined handler calls every entry of its delegate list in order with the same sender
	 * and arguments.
	 */
	public Delegate combineCore(Delegate del1, Delegate del2)
	{
		PropertyChangedEventHandler ret = new PropertyChangedEventHandler() {
				public void invoke(Object sender, PropertyChangedEventArgs e)
				{
					for (int i = 0; i < this.getDelegateList().size(); i++)
						((PropertyChangedEventHandler)this.getDelegateList().get(i)).invoke(sender, e);
				}
			};
		combineLists(ret, del1, del2);
		return ret;
	}

	public Delegate removeCore(Delegate del1, Delegate del2)
	{
		PropertyChangedEventHandler ret = new PropertyChangedEventHandler() {
				public void invoke(Object sender, PropertyChangedEventArgs e)
				{
					for (int i = 0; i < this.getDelegateList().size(); i++)
						((PropertyChangedEventHandler)this.getDelegateList().get(i)).invoke(sender, e);
				}
			};
		removeLists(ret, del1, del2);
		return ret;
	}
}
