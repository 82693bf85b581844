/*
 * Multicast delegate for wheel events that pass a point and a delta and return a boolean.
 * combineCore and removeCore build a handler that calls each delegate in list order with the same
 * arguments. The base class's combineLists and removeLists fill the list.
 */
package com.lorvotor.controls;

public abstract class MouseWheelHandler extends com.lorvotor.Delegate
{
	@Override
	public com.lorvotor.Delegate combineCore(com.lorvotor.Delegate del1, com.lorvotor.Delegate del2)
	{
		MouseWheelHandler first = (MouseWheelHandler)del1;
		MouseWheelHandler second = (MouseWheelHandler)del2;

		MouseWheelHandler ret = new MouseWheelHandler()
			{
					public boolean invoke(final com.lorvotor.system.Point point, final double delta)
					{
						// Only the last delegate's result is kept: handlers returning true then
						// false give false. An empty list gives false.
						boolean last = false;
						for (int i = 0; i < this.getDelegateList().size(); i++)
						{
							final MouseWheelHandler han = (MouseWheelHandler)this.getDelegateList().get(i);
							last = han.invoke(point, delta);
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
		MouseWheelHandler first = (MouseWheelHandler)del1;
		MouseWheelHandler second = (MouseWheelHandler)del2;

		MouseWheelHandler ret = new MouseWheelHandler()
			{
				public boolean invoke(final com.lorvotor.system.Point point, final double delta)
				{
					boolean last = false;
					for (int i = 0; i < this.getDelegateList().size(); i++)
					{
						final MouseWheelHandler han = (MouseWheelHandler)this.getDelegateList().get(i);
						last = han.invoke(point, delta);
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

	public abstract boolean invoke(com.lorvotor.system.Point point, double delta);
}
