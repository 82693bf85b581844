/*
 * Multicast delegate for mouse events that carry only a point. combineCore and removeCore each
 * build a handler that calls every delegate in its list in order, leaving the list contents to the
 * base class's combineLists and removeLists.
 */
package com.lorvotor.controls;

public abstract class MouseHandler extends com.lorvotor.Delegate
{
	@Override
	public com.lorvotor.Delegate combineCore(com.lorvotor.Delegate del1, com.lorvotor.Delegate del2)
	{
		MouseHandler first = (MouseHandler)del1;
		MouseHandler second = (MouseHandler)del2;

		MouseHandler ret = new MouseHandler()
			{
					public void invoke(final com.lorvotor.system.Point point)
					{
						for (int i = 0; i < this.getDelegateList().size(); i++)
						{
							final MouseHandler han = (MouseHandler)this.getDelegateList().get(i);
							han.invoke(point);
						}
					}
			};

		this.combineLists(ret, first, second);

		return ret;
	}
	
	@Override
	public com.lorvotor.Delegate removeCore(com.lorvotor.Delegate del1, com.lorvotor.Delegate del2)
	{
		MouseHandler first = (MouseHandler)del1;
		MouseHandler second = (MouseHandler)del2;

		MouseHandler ret = new MouseHandler()
			{
				public void invoke(final com.lorvotor.system.Point point)
				{
					for (int i = 0; i < this.getDelegateList().size(); i++)
					{
						final MouseHandler han = (MouseHandler)this.getDelegateList().get(i);
						han.invoke(point);
					}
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

	public abstract void invoke(com.lorvotor.system.Point point);
}
