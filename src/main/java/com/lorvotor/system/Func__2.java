/*
 * Delegate type for handlers taking one T1 argument and returning a TResult; combining or removing
 * yields a new Func__2 whose invoke fans out over the delegate list held by Delegate.
 */
package com.lorvotor.system;

import com.lorvotor.Delegate;

public abstract class Func__2<T1, TResult> extends Delegate
{
	abstract public TResult invoke(T1 arg1);
	public Delegate combineCore(Delegate del1, Delegate del2)
	{
		final Func__2<T1, TResult> first = (Func__2<T1, TResult>)del1;
		final Func__2<T1, TResult> second = (Func__2<T1, TResult>)del2;

			Func__2<T1, TResult> ret = new Func__2<T1, TResult>(){
				// Passes arg1 unchanged to every listed handler in order; each result overwrites
				// the previous one, so the caller sees only the last handler's value, or null when
				// the list is empty.
				public TResult invoke(T1 arg1){
					TResult o = null;
					for (int i = 0; i < this.getDelegateList().size(); i++) {
						Func__2<T1, TResult> han = (Func__2<T1, TResult>) this.getDelegateList().get(i);
						o = han.invoke(arg1);

					}
					return o;
				}

		};

		combineLists(ret, first, second);
		return ret;
	}

	public Delegate removeCore(Delegate del1, Delegate del2)
	{
		final Func__2<T1, TResult> first = (Func__2<T1, TResult>)del1;
		final Func__2<T1, TResult> second = (Func__2<T1, TResult>)del2;

			Func__2<T1, TResult> ret = new Func__2<T1, TResult>(){
				public TResult invoke(T1 arg1){
					TResult o = null;
					for (int i = 0; i < this.getDelegateList().size(); i++) {
						Func__2<T1, TResult> han = (Func__2<T1, TResult>) this.getDelegateList().get(i);
						o = han.invoke(arg1);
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
