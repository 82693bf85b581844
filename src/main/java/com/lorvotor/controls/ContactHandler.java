/*
 * Multicast delegate for contact events that pass a point and a flag telling whether a finger made
 * the contact. combineCore and removeCore each build a new handler whose invoke calls every
 * delegate in its own list, in list order, with the same arguments. The base class's combineLists
 * and removeLists fill that list from the two operands, and subclasses supply invoke for a single
 * handler.
 */
package com.lorvotor.controls;

public abstract class ContactHandler extends com.lorvotor.Delegate
{
	@Override
	public com.lorvotor.Delegate combineCore(com.lorvotor.Delegate del1, com.lorvotor.Delegate del2)
	{
		ContactHandler first = (ContactHandler)del1;
		ContactHandler second = (ContactHandler)del2;

		ContactHandler ret = new ContactHandler()
			{
					public void invoke(final com.lorvotor.system.Point point, final boolean isFinger)
					{
						for (int i = 0; i < this.getDelegateList().size(); i++)
						{
							final ContactHandler han = (ContactHandler)this.getDelegateList().get(i);
							han.invoke(point, isFinger);
						}
					}
			};

		this.combineLists(ret, first, second);

		return ret;
	}
	
	@Override
	public com.lorvotor.Delegate removeCore(com.lorvotor.Delegate del1, com.lorvotor.Delegate del2)
	{
		ContactHandler first = (ContactHandler)del1;
		ContactHandler second = (ContactHandler)del2;

		ContactHandler ret = new ContactHandler()
			{
				public void invoke(final com.lorvotor.system.Point point, final boolean isFinger)
				{
					for (int i = 0; i < this.getDelegateList().size(); i++)
					{
						final ContactHandler han = (ContactHandler)this.getDelegateList().get(i);
						han.invoke(point, isFinger);
					}
				}
			};

		this.removeLists(ret, first, second);

		// Returns null when first's delegate list is empty after removeLists has run; otherwise
		// returns the rebuilt handler.
		if (first.getDelegateList().size() < 1)
		{
			ret = null;
		}
		return ret;
	}

	public abstract void invoke(com.lorvotor.system.Point point, boolean isFinger);
}
