package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;
import com.lorvotor.system.uicore.Rect;

/**
 * A multicast delegate that computes a group center from an index, window and viewport.
 */
public abstract class GetGroupCenterHandler extends Delegate
{
	/**
	 * Gets the current left value (the center of the current visible group) in respect to the current
	 * base frame (which is either the window rect, or the adjusted window rect).
	 */
	public abstract double invoke(int index, Rect window, Rect viewport);

	@Override
	public Delegate combineCore(Delegate del1, Delegate del2)
	{
		GetGroupCenterHandler first = (GetGroupCenterHandler) del1;
		GetGroupCenterHandler second = (GetGroupCenterHandler) del2;
		// The combined handler runs every entry in order and returns only the last value. With no
		// entries it returns 0.0.
		GetGroupCenterHandler ret = new GetGroupCenterHandler()
        {
        	@Override
        	public double invoke(int index, Rect window, Rect viewport)
        	{
        		double last = 0.0;
        		for ( int i = 0; i < this.getDelegateList().size(); i++)
	        	{
	        		GetGroupCenterHandler han = (GetGroupCenterHandler)this.getDelegateList().get(i);
	        		last = han.invoke(index, window, viewport);
	        	}
		        
	        	return last;
        	}
        };
        combineLists(ret, first, second);
        return ret;	
	}
	
	@Override
	public Delegate removeCore(Delegate del1, Delegate del2)
	{
		GetGroupCenterHandler first = (GetGroupCenterHandler) del1;
        GetGroupCenterHandler second = (GetGroupCenterHandler) del2;
        GetGroupCenterHandler ret = new GetGroupCenterHandler()
        {
        	@Override
        	public double invoke(int index, Rect window, Rect viewport)
        	{
        		double last = 0.0;
        		for ( int i = 0; i < this.getDelegateList().size(); i++)
	        	{
	        		GetGroupCenterHandler han = (GetGroupCenterHandler)this.getDelegateList().get(i);
	        		last = han.invoke(index, window, viewport);
	        	}
		        
	        	return last;
        	}
        };     
        removeLists(ret, first, second);
        // An empty first delegate list yields null rather than a handler that returns 0.0.
        if(first.getDelegateList().size() < 1)
        {
        	ret = null;
        }
	    return ret;
	}
}
