/*
 * Lets five-argument handlers be joined into one: combineCore and removeCore each make a new
 * handler, pass it with both inputs to Delegate's combineLists or removeLists, and return it. That
 * handler's invoke walks its own delegate list in order, casting each entry to Action__5 and
 * giving it the same five arguments.
 */
package com.lorvotor.system;

import com.lorvotor.Delegate;

/**
 * A handler of five arguments.
 */
@SuppressWarnings("unchecked")
public abstract class Action__5<T1, T2, T3, T4, T5> extends Delegate
{
	public abstract void invoke(T1 arg1, T2 arg2, T3 arg3, T4 arg4, T5 arg5);

	/**
	 * The combined handler calls every entry of its delegate list in order with the same
	 * arguments.
	 */
	public Delegate combineCore(Delegate del1, Delegate del2)
	{
		Action__5<T1, T2, T3, T4, T5> ret = new Action__5<T1, T2, T3, T4, T5>() {
				public void invoke(T1 arg1, T2 arg2, T3 arg3, T4 arg4, T5 arg5)
				{
					// An entry that is not an Action__5 throws ClassCastException at this cast.
					for (int i = 0; i < this.getDelegateList().size(); i++)
						((Action__5<T1, T2, T3, T4, T5>)this.getDelegateList().get(i)).invoke(arg1, arg2, arg3, arg4, arg5);
				}
			};
		combineLists(ret, del1, del2);
		return ret;
	}

	public Delegate removeCore(Delegate del1, Delegate del2)
	{
		Action__5<T1, T2, T3, T4, T5> ret = new Action__5<T1, T2, T3, T4, T5>() {
				public void invoke(T1 arg1, T2 arg2, T3 arg3, T4 arg4, T5 arg5)
				{
					for (int i = 0; i < this.getDelegateList().size(); i++)
						((Action__5<T1, T2, T3, T4, T5>)this.getDelegateList().get(i)).invoke(arg1, arg2, arg3, arg4, arg5);
				}
			};
		removeLists(ret, del1, del2);
		return ret;
	}
}
