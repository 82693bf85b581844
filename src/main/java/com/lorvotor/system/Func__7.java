/*
 * Delegate type for six-argument handlers that return a TResult. Combining two delegates or
 * removing one from another yields a new Func__7; its invoke walks the delegate list kept by
 * Delegate and passes the same six arguments to each entry.
 */
package com.lorvotor.system;

import com.lorvotor.Delegate;

public abstract class Func__7<T1, T2, T3, T4, T5, T6, TResult> extends Delegate
{
	abstract public TResult invoke(T1 arg1, T2 arg2, T3 arg3, T4 arg4, T5 arg5, T6 arg6);

	public Delegate combineCore(Delegate del1, Delegate del2)
	{
		// The unchecked casts still check the raw type, so a non-Func__7 operand raises
		// ClassCastException.
		final Func__7<T1, T2, T3, T4, T5, T6, TResult> first = (Func__7<T1, T2, T3, T4, T5, T6, TResult>)del1;
		final Func__7<T1, T2, T3, T4, T5, T6, TResult> second = (Func__7<T1, T2, T3, T4, T5, T6, TResult>)del2;

			Func__7<T1, T2, T3, T4, T5, T6, TResult> ret = new Func__7<T1, T2, T3, T4, T5, T6, TResult>(){
				// Results from earlier handlers are overwritten, so only the last handler's value
				// reaches the caller; with no handlers the result is null.
				public TResult invoke(T1 arg1, T2 arg2, T3 arg3, T4 arg4, T5 arg5, T6 arg6){
					TResult o = null;
					for (int i = 0; i < this.getDelegateList().size(); i++) {
						Func__7<T1, T2, T3, T4, T5, T6, TResult> han = (Func__7<T1, T2, T3, T4, T5, T6, TResult>) this.getDelegateList().get(i);
						// An exception from a handler leaves the loop at once, and the remaining
						// handlers are not called.
						o = han.invoke(arg1, arg2, arg3, arg4, arg5, arg6);

					}
					return o;
				}

		};

		combineLists(ret, first, second);
		return ret;
	}

	public Delegate removeCore(Delegate del1, Delegate del2)
	{
		final Func__7<T1, T2, T3, T4, T5, T6, TResult> first = (Func__7<T1, T2, T3, T4, T5, T6, TResult>)del1;
		final Func__7<T1, T2, T3, T4, T5, T6, TResult> second = (Func__7<T1, T2, T3, T4, T5, T6, TResult>)del2;

			Func__7<T1, T2, T3, T4, T5, T6, TResult> ret = new Func__7<T1, T2, T3, T4, T5, T6, TResult>(){
				// Invokes the handler list in order exactly like the combined delegate, returning
				// the last result or null.
				public TResult invoke(T1 arg1, T2 arg2, T3 arg3, T4 arg4, T5 arg5, T6 arg6){
					TResult o = null;
					for (int i = 0; i < this.getDelegateList().size(); i++) {
						Func__7<T1, T2, T3, T4, T5, T6, TResult> han = (Func__7<T1, T2, T3, T4, T5, T6, TResult>) this.getDelegateList().get(i);
						o = han.invoke(arg1, arg2, arg3, arg4, arg5, arg6);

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
