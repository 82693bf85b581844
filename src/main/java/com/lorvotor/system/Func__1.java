/*
 * Delegate type for handlers that take no arguments and return a TResult; combineCore and
 * removeCore each build a fresh instance whose invoke runs the handler list that Delegate keeps.
 */
package com.lorvotor.system;

import com.lorvotor.Delegate;

public abstract class Func__1<TResult> extends Delegate
{
	abstract public TResult invoke();

	public Delegate combineCore(Delegate del1, Delegate del2)
	{
		// Both casts throw ClassCastException unless the operand is a Func__1.
		final Func__1<TResult> first = (Func__1<TResult>)del1;
		final Func__1<TResult> second = (Func__1<TResult>)del2;

			// Calls every entry of its own delegate list in order and returns only the last
			// result, or null if the list is empty.
			Func__1<TResult> ret = new Func__1<TResult>(){
				public TResult invoke(){
					TResult o = null;
					for (int i = 0; i < this.getDelegateList().size(); i++) {
						Func__1<TResult> han = (Func__1<TResult>) this.getDelegateList().get(i);
						o = han.invoke();
						
					}
					return o;
				}

		};

		combineLists(ret, first, second);
		return ret;
	}

	public Delegate removeCore(Delegate del1, Delegate del2)
	{
		final Func__1<TResult> first = (Func__1<TResult>)del1;
		final Func__1<TResult> second = (Func__1<TResult>)del2;

			Func__1<TResult> ret = new Func__1<TResult>(){
				public TResult invoke(){
					TResult o = null;
					for (int i = 0; i < this.getDelegateList().size(); i++) {
						Func__1<TResult> han = (Func__1<TResult>) this.getDelegateList().get(i);
						o = han.invoke();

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
