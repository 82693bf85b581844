/*
 * Delegate type for seven-argument handlers that return a TResult. combineCore and removeCore each
 * construct a new Func__8 and let Delegate's combineLists or removeLists fill its list; invoking
 * that delegate calls every listed handler in order with the same seven arguments.
 */
package com.lorvotor.system;

import com.lorvotor.Delegate;

public abstract class Func__8<T1, T2, T3, T4, T5, T6, T7, TResult> extends Delegate
{
	abstract public TResult invoke(T1 arg1, T2 arg2, T3 arg3, T4 arg4, T5 arg5, T6 arg6, T7 arg7);

	public Delegate combineCore(Delegate del1, Delegate del2)
	{
		// ClassCastException follows if del1 or del2 is not a Func__8.
		final Func__8<T1, T2, T3, T4, T5, T6, T7, TResult> first = (Func__8<T1, T2, T3, T4, T5, T6, T7, TResult>)del1;
		final Func__8<T1, T2, T3, T4, T5, T6, T7, TResult> second = (Func__8<T1, T2, T3, T4, T5, T6, T7, TResult>)del2;

			Func__8<T1, T2, T3, T4, T5, T6, T7, TResult> ret = new Func__8<T1, T2, T3, T4, T5, T6, T7, TResult>(){
				// Each handler is fetched by index and cast back to Func__8 before the call; the
				// last return value wins, and an empty list gives null.
				public TResult invoke(T1 arg1, T2 arg2, T3 arg3, T4 arg4, T5 arg5, T6 arg6, T7 arg7){
					TResult o = null;
					for (int i = 0; i < this.getDelegateList().size(); i++) {
						Func__8<T1, T2, T3, T4, T5, T6, T7, TResult> han = (Func__8<T1, T2, T3, T4, T5, T6, T7, TResult>) this.getDelegateList().get(i);
						// Arguments are passed through unchanged, so a mutable argument changed by
						// one handler is seen changed by the next.
						o = han.invoke(arg1, arg2, arg3, arg4, arg5, arg6, arg7);

					}
					return o;
				}

		};

		combineLists(ret, first, second);
		return ret;
	}

	public Delegate removeCore(Delegate del1, Delegate del2)
	{
		final Func__8<T1, T2, T3, T4, T5, T6, T7, TResult> first = (Func__8<T1, T2, T3, T4, T5, T6, T7, TResult>)del1;
		final Func__8<T1, T2, T3, T4, T5, T6, T7, TResult> second = (Func__8<T1, T2, T3, T4, T5, T6, T7, TResult>)del2;

			Func__8<T1, T2, T3, T4, T5, T6, T7, TResult> ret = new Func__8<T1, T2, T3, T4, T5, T6, T7, TResult>(){
				// Works like the combined delegate's invoke: handlers run in list order, and only
				// the final result is returned.
				public TResult invoke(T1 arg1, T2 arg2, T3 arg3, T4 arg4, T5 arg5, T6 arg6, T7 arg7){
					TResult o = null;
					for (int i = 0; i < this.getDelegateList().size(); i++) {
						Func__8<T1, T2, T3, T4, T5, T6, T7, TResult> han = (Func__8<T1, T2, T3, T4, T5, T6, T7, TResult>) this.getDelegateList().get(i);
						o = han.invoke(arg1, arg2, arg3, arg4, arg5, arg6, arg7);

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
