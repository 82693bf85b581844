/*
 * Multicast delegate for key events whose handlers return a boolean. combineCore and removeCore
 * build a handler that calls each delegate in list order with the same key. The base class's
 * combineLists and removeLists fill the list.
 */
package com.lorvotor.controls;

public abstract class KeyHandler extends com.lorvotor.Delegate
{
	@Override
	public com.lorvotor.Delegate combineCore(com.lorvotor.Delegate del1, com.lorvotor.Delegate del2)
	{
		KeyHandler first = (KeyHandler)del1;
		KeyHandler second = (KeyHandler)del2;

		KeyHandler ret = new KeyHandler()
			{
					public boolean invoke(final com.lorvotor.system.uicore.input.Key key)
					{
						// Only the last delegate's result is returned: if the handlers return true
						// then false, the call returns false. With an empty list the result stays
						// false.
						boolean last = false;
						for (int i = 0; i < this.getDelegateList().size(); i++)
						{
							final KeyHandler han = (KeyHandler)this.getDelegateList().get(i);
							last = han.invoke(key);
						}
						return last;
					}
			};

		this.combineLists(ret, first, second);

		return ret;
	}
	
	@Override
	public com.lorvotor.Delegate removeCore(com.lorvotor.Delegate del1, com.lorvotor.Delegate del2)
	{
		KeyHandler first = (KeyHandler)del1;
		KeyHandler second = (KeyHandler)del2;

		KeyHandler ret = new KeyHandler()
			{
				public boolean invoke(final com.lorvotor.system.uicore.input.Key key)
				{
					boolean last = false;
					for (int i = 0; i < this.getDelegateList().size(); i++)
					{
						final KeyHandler han = (KeyHandler)this.getDelegateList().get(i);
						last = han.invoke(key);
					}
					return last;
				}
			};

		this.removeLists(ret, first, second);

		// Returns null when first's delegate list is empty after removeLists; otherwise returns
		// the rebuilt handler.
		if (first.getDelegateList().size() < 1)
		{
			ret = null;
		}
		return ret;
	}

	public abstract boolean invoke(com.lorvotor.system.uicore.input.Key key);
}
