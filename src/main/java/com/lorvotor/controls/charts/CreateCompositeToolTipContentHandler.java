/*
 * A multicast delegate that creates composite tooltip content. combineCore and removeCore each
 * build a new handler whose delegate list is filled from the two operands. Its invoke calls every
 * handler in that list in order and returns the last handler's content, or null when the list is
 * empty.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.CompositeCustomContent;
import com.lorvotor.Delegate;

/**
 * Custom delegate that creates composite tooltip content.
 */
public abstract class CreateCompositeToolTipContentHandler extends Delegate
{
	@Override
	public Delegate combineCore(Delegate del1, Delegate del2) {

		CreateCompositeToolTipContentHandler first = (CreateCompositeToolTipContentHandler)del1;
		CreateCompositeToolTipContentHandler second = (CreateCompositeToolTipContentHandler)del2;
		
		CreateCompositeToolTipContentHandler ret = new CreateCompositeToolTipContentHandler()
	    {
	 	   @Override
		public CompositeCustomContent invoke() {
	 		   
	 		CompositeCustomContent last = null;
	 		
	        // Each handler runs, but only the last result is kept: with three handlers, the third
	        // one's content is returned.
	        for (int i = 0; i < getDelegateList().size(); i++)
	        {
	        	CreateCompositeToolTipContentHandler han = (CreateCompositeToolTipContentHandler)getDelegateList().get(i);

	            last = han.invoke();
	        }

	        return last;
	 	   }
	    };

	    // combineLists fills ret's delegate list from first and second, and invoke above walks
	    // that list.
	    combineLists(ret,  first,  second);

	    return ret;
	}

	@Override
	public Delegate removeCore(Delegate del1, Delegate del2) {
		
		CreateCompositeToolTipContentHandler first = (CreateCompositeToolTipContentHandler)del1;
		CreateCompositeToolTipContentHandler second = (CreateCompositeToolTipContentHandler)del2;

		CreateCompositeToolTipContentHandler ret = new CreateCompositeToolTipContentHandler()
	    {
	 	   @Override
		public CompositeCustomContent invoke() {
	 		   
	 		CompositeCustomContent last = null;
	        
	 		for (int i = 0; i < getDelegateList().size(); i++)
	        {
	        	CreateCompositeToolTipContentHandler han = (CreateCompositeToolTipContentHandler)getDelegateList().get(i);
	
	            last = han.invoke();
	        }
	
	        return last;
	 	   }
	    };

        // Filled with the delegates of first after those in second are removed.
        removeLists(ret,  first,  second);

        // The result is null only when first holds no delegates; the size of ret's own list is not
        // checked.
        if (first.getDelegateList().size() < 1)
        {
            ret = null;
        }

        return ret;
	}
	
    public abstract CompositeCustomContent invoke();
}
