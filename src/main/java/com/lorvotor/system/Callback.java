package com.lorvotor.system;

import com.lorvotor.Delegate;

/**
 * A callback without arguments, such as an animation frame request.
 */
public abstract class Callback extends Delegate
{
	public abstract void invoke();

	/**
	 * The combined handler calls every entry of its delegate list in order with the same
	 * arguments.
	 */
	public Delegate combineCore(Delegate del1, Delegate del2)
	{
		Callback ret = new Callback() {
				public void invoke()
				{
					for (int i = 0; i < this.getDelegateList().size(); i++)
						((Callback)this.getDelegateList().get(i)).invoke();
				}
			};
		combineLists(ret, del1, del2);
		return ret;
	}

	public Delegate removeCore(Delegate del1, Delegate del2)
	{
		Callback ret = new Callback() {
				public void invoke()
				{
					for (int i = 0; i < this.getDelegateList().size(); i++)
						((Callback)this.getDelegateList().get(i)).invoke();
				}
			};
		removeLists(ret, del1, del2);
		return ret;
	}
}
