/*
 * Multicast delegate for mouse-over events that pass a point, a flag telling whether a move
 * produced the event, and a flag for finger input. combineCore and removeCore each return a new
 * handler that forwards all three arguments to every delegate in its list, in order. The base
 * class's combineLists and removeLists fill that list.
 */
package com.lorvotor.controls;

public abstract class MouseOverHandler extends com.lorvotor.Delegate
{
	@Override
	public com.lorvotor.Delegate combineCore(com.lorvotor.Delegate del1, com.lorvotor.Delegate del2)
	{
		MouseOverHandler first = (MouseOverHandler)del1;
		MouseOverHandler second = (MouseOverHandler)del2;

		MouseOverHandler ret = new MouseOverHandler()
			{
					// Nothing is returned, so every delegate runs no matter what the earlier ones
					// do.
					public void invoke(final com.lorvotor.system.Point point, final boolean onMouseMove, final boolean isFinger)
					{
						for (int i = 0; i < this.getDelegateList().size(); i++)
						{
							final MouseOverHandler han = (MouseOverHandler)this.getDelegateList().get(i);
							han.invoke(point, onMouseMove, isFinger);
						}
					}
			};

		this.combineLists(ret, first, second);

		return ret;
	}
	
	@Override
	public com.lorvotor.Delegate removeCore(com.lorvotor.Delegate del1, com.lorvotor.Delegate del2)
	{
		MouseOverHandler first = (MouseOverHandler)del1;
		MouseOverHandler second = (MouseOverHandler)del2;

		MouseOverHandler ret = new MouseOverHandler()
			{
				public void invoke(final com.lorvotor.system.Point point, final boolean onMouseMove, final boolean isFinger)
				{
					for (int i = 0; i < this.getDelegateList().size(); i++)
					{
						final MouseOverHandler han = (MouseOverHandler)this.getDelegateList().get(i);
						han.invoke(point, onMouseMove, isFinger);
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

	public abstract void invoke(com.lorvotor.system.Point point, boolean onMouseMove, boolean isFinger);
}
