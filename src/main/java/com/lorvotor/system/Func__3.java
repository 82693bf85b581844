/*
 * Delegate type for two-argument handlers that return a TResult. Combining or removing produces a
 * new Func__3 whose invoke walks a handler list, and that list is filled by combineLists or
 * removeLists from Delegate.
 */
package com.lorvotor.system;

import com.lorvotor.Delegate;

public abstract class Func__3<T1, T2, TResult> extends Delegate
{
	abstract public TResult invoke(T1 arg1, T2 arg2);

	public Delegate combineCore(Delegate del1, Delegate del2)
	{
		// The casts fail with ClassCastException if either operand is not a Func__3.
		final Func__3<T1, T2, TResult> first = (Func__3<T1, T2, TResult>)del1;
		final Func__3<T1, T2, TResult> second = (Func__3<T1, T2, TResult>)del2;

			Func__3<T1, T2, TResult> ret = new Func__3<T1, T2, TResult>(){
				// Each handler receives the same arg1 and arg2, in list order; only the last
				// handler's result is returned, and an empty list gives null.
				public TResult invoke(T1 arg1, T2 arg2){
					TResult o = null;
					for (int i = 0; i < this.getDelegateList().size(); i++) {
						Func__3<T1, T2, TResult> han = (Func__3<T1, T2, TResult>) this.getDelegateList().get(i);
						o = han.invoke(arg1, arg2);

					}
					return o;
				}

		};

		combineLists(ret, first, second);
		return ret;
	}

	public Delegate removeCore(Delegate del1, Delegate del2)
	{
		final Func__3<T1, T2, TResult> first = (Func__3<T1, T2, TResult>)del1;
		final Func__3<T1, T2, TResult> second = (Func__3<T1, T2, TResult>)del2;

			Func__3<T1, T2, TResult> ret = new Func__3<T1, T2, TResult>(){
				public TResult invoke(T1 arg1, T2 arg2){
					TResult o = null;
					for (int i = 0; i < this.getDelegateList().size(); i++) {
						Func__3<T1, T2, TResult> han = (Func__3<T1, T2, TResult>) this.getDelegateList().get(i);
						o = han.invoke(arg1, arg2);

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
