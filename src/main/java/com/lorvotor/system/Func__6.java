/*
 * Delegate type for five-argument handlers returning a TResult. combineCore and removeCore wrap
 * their operands' handlers in a new Func__6, whose invoke calls the handlers one by one with the
 * same arguments and keeps only the last return value.
 */
package com.lorvotor.system;

import com.lorvotor.Delegate;

public abstract class Func__6<T1, T2, T3, T4, T5, TResult> extends Delegate
{
	abstract public TResult invoke(T1 arg1, T2 arg2, T3 arg3, T4 arg4, T5 arg5);

	public Delegate combineCore(Delegate del1, Delegate del2)
	{
		// Either cast throws ClassCastException if the operand is not a Func__6.
		final Func__6<T1, T2, T3, T4, T5, TResult> first = (Func__6<T1, T2, T3, T4, T5, TResult>)del1;
		final Func__6<T1, T2, T3, T4, T5, TResult> second = (Func__6<T1, T2, T3, T4, T5, TResult>)del2;

			Func__6<T1, T2, T3, T4, T5, TResult> ret = new Func__6<T1, T2, T3, T4, T5, TResult>(){
				// The list size is read again on every pass, and o holds only the latest result;
				// an empty list returns null.
				public TResult invoke(T1 arg1, T2 arg2, T3 arg3, T4 arg4, T5 arg5){
					TResult o = null;
					for (int i = 0; i < this.getDelegateList().size(); i++) {
						Func__6<T1, T2, T3, T4, T5, TResult> han = (Func__6<T1, T2, T3, T4, T5, TResult>) this.getDelegateList().get(i);
						o = han.invoke(arg1, arg2, arg3, arg4, arg5);

					}
					return o;
				}

		};

		combineLists(ret, first, second);
		return ret;
	}

	public Delegate removeCore(Delegate del1, Delegate del2)
	{
		final Func__6<T1, T2, T3, T4, T5, TResult> first = (Func__6<T1, T2, T3, T4, T5, TResult>)del1;
		final Func__6<T1, T2, T3, T4, T5, TResult> second = (Func__6<T1, T2, T3, T4, T5, TResult>)del2;

			Func__6<T1, T2, T3, T4, T5, TResult> ret = new Func__6<T1, T2, T3, T4, T5, TResult>(){
				// Same loop as the combined delegate: five arguments to each handler in order,
				// last result returned, null when the list is empty.
				public TResult invoke(T1 arg1, T2 arg2, T3 arg3, T4 arg4, T5 arg5){
					TResult o = null;
					for (int i = 0; i < this.getDelegateList().size(); i++) {
						Func__6<T1, T2, T3, T4, T5, TResult> han = (Func__6<T1, T2, T3, T4, T5, TResult>) this.getDelegateList().get(i);
						o = han.invoke(arg1, arg2, arg3, arg4, arg5);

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
