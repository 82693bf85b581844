package com.lorvotor.system;

import com.lorvotor.Delegate;

/**
 * A handler of one argument.
 */
@SuppressWarnings("unchecked")
public abstract class Action__1<T> extends Delegate
{
	public abstract void invoke(T obj);

	/**
	 * The combined handler calls every entry of its delegate list in order with the same
	 * arguments.
	 */
	public Delegate combineCore(Delegate del1, Delegate del2)
	{
		Action__1<T> ret = new Action__1<T>() {
				public void invoke(T obj)
				{
					for (int i = 0; i < this.getDelegateList().size(); i++)
						((Action__1<T>)this.getDelegateList().get(i)).invoke(obj);
				}
			};
		combineLists(ret, del1, del2);
		return ret;
	}

	public Delegate removeCore(Delegate del1, Delegate del2)
	{
		Action__1<T> ret = new Action__1<T>() {
				public void invoke(T obj)
				{
					for (int i = 0; i < this.getDelegateList().size(); i++)
						((Action__1<T>)this.getDelegateList().get(i)).invoke(obj);
				}
			};
		removeLists(ret, del1, del2);
		return ret;
	}
}
