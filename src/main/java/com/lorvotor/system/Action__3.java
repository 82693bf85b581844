package com.lorvotor.system;

import com.lorvotor.Delegate;

/**
 * A handler of three arguments.
 */
@SuppressWarnings("unchecked")
public abstract class Action__3<T1, T2, T3> extends Delegate
{
	public abstract void invoke(T1 arg1, T2 arg2, T3 arg3);

	/**
	 * The combined handler calls every entry of its delegate list in order with the same
	 * arguments.
	 */
	public Delegate combineCore(Delegate del1, Delegate del2)
	{
		Action__3<T1, T2, T3> ret = new Action__3<T1, T2, T3>() {
				public void invoke(T1 arg1, T2 arg2, T3 arg3)
				{
					for (int i = 0; i < this.getDelegateList().size(); i++)
						((Action__3<T1, T2, T3>)this.getDelegateList().get(i)).invoke(arg1, arg2, arg3);
				}
			};
		combineLists(ret, del1, del2);
		return ret;
	}

	public Delegate removeCore(Delegate del1, Delegate del2)
	{
		Action__3<T1, T2, T3> ret = new Action__3<T1, T2, T3>() {
				public void invoke(T1 arg1, T2 arg2, T3 arg3)
				{
					for (int i = 0; i < this.getDelegateList().size(); i++)
						((Action__3<T1, T2, T3>)this.getDelegateList().get(i)).invoke(arg1, arg2, arg3);
				}
			};
		removeLists(ret, del1, del2);
		return ret;
	}
}
