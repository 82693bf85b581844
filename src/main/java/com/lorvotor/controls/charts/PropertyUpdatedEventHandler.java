/*
 * Defines a multicast delegate for property-updated notifications: combineCore and removeCore each
 * build a fresh anonymous handler whose invoke forwards the sender and event arguments to every
 * handler in its delegate list. The list is filled from the two operands by the inherited
 * combineLists or removeLists before the new handler is returned.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

public abstract class PropertyUpdatedEventHandler extends Delegate
{
	@Override
    public Delegate combineCore(Delegate a, Delegate b)
	{
	    PropertyUpdatedEventHandler a_dc = (PropertyUpdatedEventHandler)a;
	    PropertyUpdatedEventHandler b_dc = (PropertyUpdatedEventHandler)b;
	    // The anonymous invoke reads getDelegateList on every pass of the loop, so it runs
	    // whatever handlers the list holds at call time, in list order.
	    PropertyUpdatedEventHandler ret = new PropertyUpdatedEventHandler()
	    {
	        public void invoke(Object sender,PropertyUpdatedEventArgs e)
	        {
	            for (int z = 0; z < getDelegateList().size();z++)
	            {
	                PropertyUpdatedEventHandler han = (PropertyUpdatedEventHandler)getDelegateList().get(z);
	                han.invoke(sender,e);
	            }
	
	        }
	    };
	
	    combineLists(ret,a_dc,b_dc);
	    return ret;
	}
	
	@Override
    public Delegate removeCore(Delegate a, Delegate b)
	{
	    PropertyUpdatedEventHandler a_dc = (PropertyUpdatedEventHandler)a;
	    PropertyUpdatedEventHandler b_dc = (PropertyUpdatedEventHandler)b;
	    PropertyUpdatedEventHandler ret = new PropertyUpdatedEventHandler()
	    {
	        public void invoke(Object sender,PropertyUpdatedEventArgs e)
	        {
	            for (int z = 0; z < getDelegateList().size();z++)
	            {
	                PropertyUpdatedEventHandler han = (PropertyUpdatedEventHandler)getDelegateList().get(z);
	                han.invoke(sender,e);
	            }
	
	        }
	    };
	
	    removeLists(ret,a_dc,b_dc);
	    // The null result is decided by the size of the first operand's list, checked after
	    // removeLists has run.
	    if (a_dc.getDelegateList().size() < 1)
	    {
	        ret = null;
	    }
	    return ret;
	}

    /**
     * Subclasses put the single-handler behaviour here; the combined handlers built above only
     * loop over their lists.
     */
    public abstract void invoke(Object sender,PropertyUpdatedEventArgs e);
}
