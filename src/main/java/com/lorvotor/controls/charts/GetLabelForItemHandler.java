package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

/**
 * Gets the Label Value for the provided item.
 */
public abstract class GetLabelForItemHandler extends Delegate
{
	/**
	 * Returns the label value for the item provided.
	 * @param item The item whose X Value is used to get the label.
	 * @return The value to use for the provided item.
	 */
	public abstract Object invoke(Object item);

	@Override
	public Delegate combineCore(Delegate del1, Delegate del2)
	{
		GetLabelForItemHandler first = (GetLabelForItemHandler) del1;
		GetLabelForItemHandler second = (GetLabelForItemHandler) del2;
		// Each handler sees the same item. Only the last handler's label is returned, and an empty
		// list gives null.
		GetLabelForItemHandler ret = new GetLabelForItemHandler()
        {
        	@Override
        	public Object invoke(Object item)
        	{
        		Object o = null;
        		for ( int i = 0; i < this.getDelegateList().size(); i++)
	        	{
	        		GetLabelForItemHandler han = (GetLabelForItemHandler)this.getDelegateList().get(i);
	        		o = han.invoke(item);
	        	}
	        	return o;
        	}
        };
        // The handler list is read at invoke time, so ret reflects whatever combineLists stores on
        // it.
        combineLists(ret, first, second);
        return ret;	
	}
	
	@Override
	public Delegate removeCore(Delegate del1, Delegate del2)
	{
		GetLabelForItemHandler first = (GetLabelForItemHandler) del1;
        GetLabelForItemHandler second = (GetLabelForItemHandler) del2;
        GetLabelForItemHandler ret = new GetLabelForItemHandler()
        {
        	@Override
        	public Object invoke(Object item)
        	{
        		Object o = null;
        		for ( int i = 0; i < this.getDelegateList().size(); i++)
	        	{
	        		GetLabelForItemHandler han = (GetLabelForItemHandler)this.getDelegateList().get(i);
	        		o = han.invoke(item);
	        	}
	        	return o;
        	}
        };     
        removeLists(ret, first, second);
        // Returns null when first's delegate list is empty, so callers must check before invoking.
        if(first.getDelegateList().size() < 1)
        {
        	ret = null;
        }
	    return ret;
	}
}
