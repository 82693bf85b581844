package com.lorvotor.system;

import com.lorvotor.Delegate;

/**
 * A handler of two arguments.
 */
@SuppressWarnings("unchecked")
public abstract class Action__2<T1, T2> extends Delegate
{
	public abstract void invoke(T1 arg1, T2 arg2);

	/**
	 * The combined handler calls every entry of its delegate list in order with the same
	 * arguments.
	 */
	public Delegate combineCore(Delegate del1, Delegate del2)
	{
		Action__2<T1, T2> ret = new Action__2<T1, T2>() {
				public void invoke(T1 arg1, T2 arg2)
				{
					for (int i = 0; i < this.getDelegateList().size(); i++)
						((Action__2<T1, T2>)this.getDelegateList().get(i)).invoke(arg1, arg2);
				}
			};
		combineLists(ret, del1, del2);
		return ret;
	}

	public Delegate removeCore(Delegate del1, Delegate del2)
	{
		Action__2<T1, T2> ret = new Action__2<T1, T2>() {
				public void invoke(T1 arg1, T2 arg2)
				{
					for (int i = 0; i < this.getDelegateList().size(); i++)
						((Action__2<T1, T2>)this.getDelegateList().get(i)).invoke(arg1, arg2);
				}
			};
		removeLists(ret, del1, del2);
		return ret;
	}
}
