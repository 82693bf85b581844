/*
 * Delegate type for four-argument handlers that return a TResult. Each combine or remove call
 * creates a new Func__5 whose invoke runs the handler list that Delegate's combineLists or
 * removeLists sets up for it.
 */
package com.lorvotor.system;

import com.lorvotor.Delegate;

public abstract class Func__5<T1, T2, T3, T4, TResult> extends Delegate
{
	abstract public TResult invoke(T1 arg1, T2 arg2, T3 arg3, T4 arg4);

	public Delegate combineCore(Delegate del1, Delegate del2)
	{
		// Casting to Func__5 throws ClassCastException when an operand is some other delegate
		// type.
		final Func__5<T1, T2, T3, T4, TResult> first = (Func__5<T1, T2, T3, T4, TResult>)del1;
		final Func__5<T1, T2, T3, T4, TResult> second = (Func__5<T1, T2, T3, T4, TResult>)del2;

			Func__5<T1, T2, T3, T4, TResult> ret = new Func__5<T1, T2, T3, T4, TResult>(){
				// All four arguments go unchanged to each handler in list order; the value
				// returned is the last handler's, or null for an empty list.
				public TResult invoke(T1 arg1, T2 arg2, T3 arg3, T4 arg4){
					TResult o = null;
					for (int i = 0; i < this.getDelegateList().size(); i++) {
						Func__5<T1, T2, T3, T4, TResult> han = (Func__5<T1, T2, T3, T4, TResult>) this.getDelegateList().get(i);
						o = han.invoke(arg1, arg2, arg3, arg4);

					}
					return o;
				}

		};

		combineLists(ret, first, second);
		return ret;
	}

	public Delegate removeCore(Delegate del1, Delegate del2)
	{
		final Func__5<T1, T2, T3, T4, TResult> first = (Func__5<T1, T2, T3, T4, TResult>)del1;
		final Func__5<T1, T2, T3, T4, TResult> second = (Func__5<T1, T2, T3, T4, TResult>)del2;

			Func__5<T1, T2, T3, T4, TResult> ret = new Func__5<T1, T2, T3, T4, TResult>(){
				// A handler that throws ends the loop, so the handlers after it are skipped and
				// nothing is returned.
				public TResult invoke(T1 arg1, T2 arg2, T3 arg3, T4 arg4){
					TResult o = null;
					for (int i = 0; i < this.getDelegateList().size(); i++) {
						Func__5<T1, T2, T3, T4, TResult> han = (Func__5<T1, T2, T3, T4, TResult>) this.getDelegateList().get(i);
						o = han.invoke(arg1, arg2, arg3, arg4);

					}
					return o;
				}

		};

		removeLists(ret, first, second);

		if (first.getDelegateList().size() < 1)
			ret = null;

		return ret;
	}
}
