/*
 * Multicast delegate for gesture events that pass a point and a scale. combineCore and removeCore
 * each return a new handler that forwards a call to every entry in its delegate list, in list
 * order. The base class's combineLists and removeLists decide the list contents.
 */
package com.lorvotor.controls;

public abstract class GestureHandler extends com.lorvotor.Delegate
{
	@Override
	public com.lorvotor.Delegate combineCore(com.lorvotor.Delegate del1, com.lorvotor.Delegate del2)
	{
		GestureHandler first = (GestureHandler)del1;
		GestureHandler second = (GestureHandler)del2;

		GestureHandler ret = new GestureHandler()
			{
					// Each delegate receives the same point and scale; nothing is returned.
					public void invoke(final com.lorvotor.system.Point point, final double scale)
					{
						for (int i = 0; i < this.getDelegateList().size(); i++)
						{
							final GestureHandler han = (GestureHandler)this.getDelegateList().get(i);
							han.invoke(point, scale);
						}
					}
			};

		this.combineLists(ret, first, second);

		return ret;
	}
	
	@Override
	public com.lorvotor.Delegate removeCore(com.lorvotor.Delegate del1, com.lorvotor.Delegate del2)
	{
		GestureHandler first = (GestureHandler)del1;
		GestureHandler second = (GestureHandler)del2;

		GestureHandler ret = new GestureHandler()
			{
				public void invoke(final com.lorvotor.system.Point point, final double scale)
				{
					for (int i = 0; i < this.getDelegateList().size(); i++)
					{
						final GestureHandler han = (GestureHandler)this.getDelegateList().get(i);
						han.invoke(point, scale);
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

	public abstract void invoke(com.lorvotor.system.Point point, double scale);
}
