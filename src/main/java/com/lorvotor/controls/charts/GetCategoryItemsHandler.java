package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

/**
 * Gets the category items for provided slice in the list of category items.
 */
public abstract class GetCategoryItemsHandler extends Delegate
{
	/**
	 * Returns the category items for the provided slice in the overall list of items.
	 * @param orderedStartIndex Specifies the index of the first visible item on the X Scale.
	 * @param orderedEndIndex Specifies the index of the last visible item on the X Scale.
	 * @return The category items for the provided slice.
	 */
	public abstract Object[] invoke(int orderedStartIndex, int orderedEndIndex);
		
	@Override
	public Delegate combineCore(Delegate del1, Delegate del2)
	{
		GetCategoryItemsHandler first = (GetCategoryItemsHandler) del1;
        GetCategoryItemsHandler second = (GetCategoryItemsHandler) del2;
        // The combined delegate calls every handler in list order and returns only the last
        // result. Earlier results are discarded, and an empty list yields null.
        GetCategoryItemsHandler ret = new GetCategoryItemsHandler()
        {
        	@Override
        	public Object[] invoke(int orderedStartIndex, int orderedEndIndex)
        	{
        		Object[] last = null;
	        	for ( int i = 0; i < this.getDelegateList().size(); i++)
	        	{
	        		GetCategoryItemsHandler han = (GetCategoryItemsHandler)this.getDelegateList().get(i);
	        		last = han.invoke(orderedStartIndex, orderedEndIndex);
	        	}
		        
	        	return last;
        	}
        };
        // invoke reads getDelegateList() on each call, so it uses whatever list combineLists sets
        // up on ret.
        combineLists(ret, first, second);
        return ret;	
	}
	
	@Override
	public Delegate removeCore(Delegate del1, Delegate del2)
	{
		GetCategoryItemsHandler first = (GetCategoryItemsHandler) del1;
        GetCategoryItemsHandler second = (GetCategoryItemsHandler) del2;
        GetCategoryItemsHandler ret = new GetCategoryItemsHandler()
        {
        	@Override
        	public Object[] invoke(int orderedStartIndex, int orderedEndIndex)
        	{
        		Object[] last = null;
        		for ( int i = 0; i < this.getDelegateList().size(); i++)
	        	{
	        		GetCategoryItemsHandler han = (GetCategoryItemsHandler)this.getDelegateList().get(i);
	        		last = han.invoke(orderedStartIndex, orderedEndIndex);
	        	}
		        
	        	return last;
        	}
        };     
        removeLists(ret, first, second);
        // When first's delegate list is empty, null is returned instead of an empty delegate. Callers
        // must handle null.
        if(first.getDelegateList().size() < 1)
        {
        	ret = null;
        }
	    return ret;
	}
}
