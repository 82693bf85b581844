/*
 * The same multicast pattern for touch callbacks: each combined or reduced handler calls every
 * delegate in its list with the same Point, in order.
 */
package com.lorvotor.controls;

import com.lorvotor.Delegate;
import com.lorvotor.system.Point;

public abstract class TouchHandler extends Delegate
{
	public abstract void invoke(Point point);
	
	public Delegate combineCore(Delegate a, Delegate b)
	{
		TouchHandler first = (TouchHandler)a;
		TouchHandler second = (TouchHandler)b;
		TouchHandler ret = new TouchHandler()
		{
			public void invoke(Point point)
			{
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					TouchHandler han = (TouchHandler)getDelegateList().get(i);
					han.invoke(point);
				}
			}
		};
		combineLists(ret, first, second);
		
		return ret;
	}
	
	public Delegate removeCore(Delegate a, Delegate b)
	{
		TouchHandler first = (TouchHandler)a;
		TouchHandler second = (TouchHandler)b;
		TouchHandler ret = new TouchHandler()
		{
			public void invoke(Point point)
			{
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					TouchHandler han = (TouchHandler)getDelegateList().get(i);
					han.invoke(point);
				}
			}
		};
		removeLists(ret, first, second);
		
		// Returns null rather than a handler when the first operand's list is empty after removal.
		if (first.getDelegateList().size() < 1)
		{
			ret = null;
		}
		
		return ret;
	}
}
