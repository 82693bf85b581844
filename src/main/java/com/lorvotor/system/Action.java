package com.lorvotor.system;

import com.lorvotor.Delegate;

/**
 * A handler without arguments.
 */
public abstract class Action extends Delegate
{
	public abstract void invoke();

	/**
	 * The combined handler calls every entry of its delegate list in order with the same
	 * arguments.
	 */
	public Delegate combineCore(Delegate del1, Delegate del2)
	{
		Action ret = new Action() {
				public void invoke()
				{
					for (int i = 0; i < this.getDelegateList().size(); i++)
						((Action)this.getDelegateList().get(i)).invoke();
				}
			};
		combineLists(ret, del1, del2);
		return ret;
	}

	public Delegate removeCore(Delegate del1, Delegate del2)
	{
		Action ret = new Action() {
				public void invoke()
				{
					for (int i = 0; i < this.getDelegateList().size(); i++)
						((Action)this.getDelegateList().get(i)).invoke();
				}
			};
		removeLists(ret, del1, del2);
		return ret;
	}
}
