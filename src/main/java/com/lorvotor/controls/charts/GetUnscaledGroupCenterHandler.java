package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

/**
 * A multicast delegate that computes a group center from the index alone, without window or
 * viewport.
 */
public abstract class GetUnscaledGroupCenterHandler extends Delegate
{
	/**
	 * Gets the current left value (the center of the current visible group) in respect to the current base frame
	 *  (which is either the window rect, or the adjusted window rect).
	 */
	public abstract double invoke(int index);

	@Override
	public Delegate combineCore(Delegate del1, Delegate del2)
	{
		GetUnscaledGroupCenterHandler first = (GetUnscaledGroupCenterHandler) del1;
		GetUnscaledGroupCenterHandler second = (GetUnscaledGroupCenterHandler) del2;
		// The combined handler returns only the last handler's value, or 0.0 when the list is
		// empty.
		GetUnscaledGroupCenterHandler ret = new GetUnscaledGroupCenterHandler()
        {
        	@Override
        	public double invoke(int index)
        	{
        		double last = 0.0;
        		for ( int i = 0; i < this.getDelegateList().size(); i++)
	        	{
	        		GetUnscaledGroupCenterHandler han = (GetUnscaledGroupCenterHandler)this.getDelegateList().get(i);
	        		last = han.invoke(index);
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
		GetUnscaledGroupCenterHandler first = (GetUnscaledGroupCenterHandler) del1;
        GetUnscaledGroupCenterHandler second = (GetUnscaledGroupCenterHandler) del2;
        GetUnscaledGroupCenterHandler ret = new GetUnscaledGroupCenterHandler()
        {
        	@Override
        	public double invoke(int index)
        	{
        		double last = 0.0;
        		for ( int i = 0; i < this.getDelegateList().size(); i++)
	        	{
	        		GetUnscaledGroupCenterHandler han = (GetUnscaledGroupCenterHandler)this.getDelegateList().get(i);
	        		last = han.invoke(index);
	        	}
		        
	        	return last;
        	}
        };     
        // After removal, an empty first list makes this return null instead of a handler.
        removeLists(ret, first, second);
        if(first.getDelegateList().size() < 1)
        {
        	ret = null;
        }
	    return ret;
	}
}
