/*
 * Delegate type for three-argument handlers returning a TResult. combineCore and removeCore never
 * change their operands directly here; they create a new Func__4 and hand it, with both operands,
 * to the list helpers in Delegate.
 */
package com.lorvotor.system;

import com.lorvotor.Delegate;

public abstract class Func__4<T1, T2, T3, TResult> extends Delegate
{
	abstract public TResult invoke(T1 arg1, T2 arg2, T3 arg3);

	public Delegate combineCore(Delegate del1, Delegate del2)
	{
		final Func__4<T1, T2, T3, TResult> first = (Func__4<T1, T2, T3, TResult>)del1;
		final Func__4<T1, T2, T3, TResult> second = (Func__4<T1, T2, T3, TResult>)del2;

			Func__4<T1, T2, T3, TResult> ret = new Func__4<T1, T2, T3, TResult>(){
				// Runs the handlers in list order with the same three arguments and returns the
				// final one's result, discarding the rest; with no handlers it returns null.
				public TResult invoke(T1 arg1, T2 arg2, T3 arg3){
					TResult o = null;
					for (int i = 0; i < this.getDelegateList().size(); i++) {
						Func__4<T1, T2, T3, TResult> han = (Func__4<T1, T2, T3, TResult>) this.getDelegateList().get(i);
						o = han.invoke(arg1, arg2, arg3);
						
					}
					return o;
				}

		};

		combineLists(ret, first, second);
		return ret;
	}

	public Delegate removeCore(Delegate del1, Delegate del2)
	{
		final Func__4<T1, T2, T3, TResult> first = (Func__4<T1, T2, T3, TResult>)del1;
		final Func__4<T1, T2, T3, TResult> second = (Func__4<T1, T2, T3, TResult>)del2;

			// The delegate built for removal invokes its list exactly as the combined one does;
			// which handlers end up in that list is left to removeLists.
			Func__4<T1, T2, T3, TResult> ret = new Func__4<T1, T2, T3, TResult>(){
				public TResult invoke(T1 arg1, T2 arg2, T3 arg3){
					TResult o = null;
					for (int i = 0; i < this.getDelegateList().size(); i++) {
						Func__4<T1, T2, T3, TResult> han = (Func__4<T1, T2, T3, TResult>) this.getDelegateList().get(i);
						o = han.invoke(arg1, arg2, arg3);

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
