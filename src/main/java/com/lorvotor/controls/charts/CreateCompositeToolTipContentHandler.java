package com.lorvotor.controls.charts;

import com.lorvotor.CompositeCustomContent;
import com.lorvotor.Delegate;

/**
 * Custom delegate that creates composite tooltip content.
 */
public abstract class CreateCompositeToolTipContentHandler extends Delegate
{
	/**
	 * The combined handler invokes every delegate in list order and returns only the last result;
	 * earlier results are discarded.
	 */
	@Override
	public Delegate combineCore(Delegate del1, Delegate del2) {

		CreateCompositeToolTipContentHandler p1 = (CreateCompositeToolTipContentHandler)del1;
		CreateCompositeToolTipContentHandler p2 = (CreateCompositeToolTipContentHandler)del2;
		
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

	        // An empty delegate list returns null.
	        return last;
	 	   }
	    };

	    combineLists(ret,  p1,  p2);

	    return ret;
	}

	@Override
	public Delegate removeCore(Delegate del1, Delegate del2) {
		
		CreateCompositeToolTipContentHandler p1 = (CreateCompositeToolTipContentHandler)del1;
		CreateCompositeToolTipContentHandler p2 = (CreateCompositeToolTipContentHandler)del2;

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

        // Filled with the delegates of p1 after those in p2 are removed.
        removeLists(ret,  p1,  p2);

        if (p1.getDelegateList().size() < 1)
        {
            ret = null;
        }

        return ret;
	}
	
    public abstract CompositeCustomContent invoke();
}
