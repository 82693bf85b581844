/*
 * Joins six-argument handlers: combineCore and removeCore each build a fresh handler, pass it and
 * both inputs to Delegate's combineLists or removeLists, and return it. When invoked, the new
 * handler goes through its delegate list from first to last, casting each entry to Action__6 and
 * calling it with the same six arguments.
 */
package com.lorvotor.system;

import com.lorvotor.Delegate;

/**
 * A handler of six arguments.
 */
@SuppressWarnings("unchecked")
public abstract class Action__6<T1, T2, T3, T4, T5, T6> extends Delegate
{
	public abstract void invoke(T1 arg1, T2 arg2, T3 arg3, T4 arg4, T5 arg5, T6 arg6);

	/**
	 * The combined handler calls every entry of its delegate list in order with the same
	 * arguments.
	 */
	public Delegate combineCore(Delegate del1, Delegate del2)
	{
		Action__6<T1, T2, T3, T4, T5, T6> ret = new Action__6<T1, T2, T3, T4, T5, T6>() {
				public void invoke(T1 arg1, T2 arg2, T3 arg3, T4 arg4, T5 arg5, T6 arg6)
				{
					// getDelegateList() is called on each pass, so the size is reread every
					// iteration.
					for (int i = 0; i < this.getDelegateList().size(); i++)
						((Action__6<T1, T2, T3, T4, T5, T6>)this.getDelegateList().get(i)).invoke(arg1, arg2, arg3, arg4, arg5, arg6);
				}
			};
		combineLists(ret, del1, del2);
		return ret;
	}

	public Delegate removeCore(Delegate del1, Delegate del2)
	{
		Action__6<T1, T2, T3, T4, T5, T6> ret = new Action__6<T1, T2, T3, T4, T5, T6>() {
				public void invoke(T1 arg1, T2 arg2, T3 arg3, T4 arg4, T5 arg5, T6 arg6)
				{
					for (int i = 0; i < this.getDelegateList().size(); i++)
						((Action__6<T1, T2, T3, T4, T5, T6>)this.getDelegateList().get(i)).invoke(arg1, arg2, arg3, arg4, arg5, arg6);
				}
			};
		removeLists(ret, del1, del2);
		return ret;
	}
}
