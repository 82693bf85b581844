/*
 * Delegate type for eight-argument handlers returning a TResult. A combine or remove call never
 * returns an operand; it builds a new Func__9, hands it with both operands to the list helpers in
 * Delegate, and returns it. Its invoke calls each listed handler in order with the same eight
 * arguments and keeps only the last result.
 */
package com.lorvotor.system;

import com.lorvotor.Delegate;

public abstract class Func__9<T1, T2, T3, T4, T5, T6, T7, T8, TResult> extends Delegate
{
	abstract public TResult invoke(T1 arg1, T2 arg2, T3 arg3, T4 arg4, T5 arg5, T6 arg6, T7 arg7, T8 arg8);

	public Delegate combineCore(Delegate del1, Delegate del2)
	{
		// The casts throw ClassCastException if an operand is a different delegate type.
		final Func__9<T1, T2, T3, T4, T5, T6, T7, T8, TResult> first = (Func__9<T1, T2, T3, T4, T5, T6, T7, T8, TResult>)del1;
		final Func__9<T1, T2, T3, T4, T5, T6, T7, T8, TResult> second = (Func__9<T1, T2, T3, T4, T5, T6, T7, T8, TResult>)del2;

			Func__9<T1, T2, T3, T4, T5, T6, T7, T8, TResult> ret = new Func__9<T1, T2, T3, T4, T5, T6, T7, T8, TResult>(){
				// The loop re-reads the list size on each pass and overwrites o with each result,
				// so the caller gets the last handler's value, or null when no handlers are
				// listed.
				public TResult invoke(T1 arg1, T2 arg2, T3 arg3, T4 arg4, T5 arg5, T6 arg6, T7 arg7, T8 arg8){
					TResult o = null;
					for (int i = 0; i < this.getDelegateList().size(); i++) {
						Func__9<T1, T2, T3, T4, T5, T6, T7, T8, TResult> han = (Func__9<T1, T2, T3, T4, T5, T6, T7, T8, TResult>) this.getDelegateList().get(i);
						// If a handler throws, the exception leaves invoke at once and the later
						// handlers are not run.
						o = han.invoke(arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8);

					}
					return o;
				}

		};

		combineLists(ret, first, second);
		return ret;
	}

	public Delegate removeCore(Delegate del1, Delegate del2)
	{
		final Func__9<T1, T2, T3, T4, T5, T6, T7, T8, TResult> first = (Func__9<T1, T2, T3, T4, T5, T6, T7, T8, TResult>)del1;
		final Func__9<T1, T2, T3, T4, T5, T6, T7, T8, TResult> second = (Func__9<T1, T2, T3, T4, T5, T6, T7, T8, TResult>)del2;

			Func__9<T1, T2, T3, T4, T5, T6, T7, T8, TResult> ret = new Func__9<T1, T2, T3, T4, T5, T6, T7, T8, TResult>(){
				// Identical in behaviour to the combined delegate's invoke: eight arguments to
				// each handler in list order, last result returned.
				public TResult invoke(T1 arg1, T2 arg2, T3 arg3, T4 arg4, T5 arg5, T6 arg6, T7 arg7, T8 arg8){
					TResult o = null;
					for (int i = 0; i < this.getDelegateList().size(); i++) {
						Func__9<T1, T2, T3, T4, T5, T6, T7, T8, TResult> han = (Func__9<T1, T2, T3, T4, T5, T6, T7, T8, TResult>) this.getDelegateList().get(i);
						o = han.invoke(arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8);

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
