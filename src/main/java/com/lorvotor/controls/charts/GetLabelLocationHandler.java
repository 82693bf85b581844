package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

/**
 * Gets the label location information for the specified value.
 */
public abstract class GetLabelLocationHandler extends Delegate
{
	/**
	 * Gets the label location information for the specified value.
	 * @param renderingParams The set of rendering parameters.
	 * @param value The value to use in determining the label location.
	 * @return A LabelPosition object with the appropriate information.
	 */
	public abstract LabelPosition invoke(AxisRenderingParametersBase renderingParams, double value);

	@Override
	public Delegate combineCore(Delegate del1, Delegate del2)
	{
		GetLabelLocationHandler first = (GetLabelLocationHandler) del1;
		GetLabelLocationHandler second = (GetLabelLocationHandler) del2;
		// All handlers run in list order with the same rendering parameters and value. Only the
		// last LabelPosition is returned, and null if there are none.
		GetLabelLocationHandler ret = new GetLabelLocationHandler()
        {
        	@Override
        	public LabelPosition invoke(AxisRenderingParametersBase renderingParams, double value)
        	{
        		LabelPosition last = null;
        		for ( int i = 0; i < this.getDelegateList().size(); i++)
	        	{
	        		GetLabelLocationHandler han = (GetLabelLocationHandler)this.getDelegateList().get(i);
	        		last = han.invoke(renderingParams, value);
	        	}
		        
	        	return last;
        	}
        };
        // invoke iterates getDelegateList() on each call rather than a copy taken here.
        combineLists(ret, first, second);
        return ret;	
	}
	
	@Override
	public Delegate removeCore(Delegate del1, Delegate del2)
	{
		GetLabelLocationHandler first = (GetLabelLocationHandler) del1;
        GetLabelLocationHandler second = (GetLabelLocationHandler) del2;
        GetLabelLocationHandler ret = new GetLabelLocationHandler()
        {
        	@Override
        	public LabelPosition invoke(AxisRenderingParametersBase renderingParams, double value)
        	{
        		LabelPosition last = null;
        		for ( int i = 0; i < this.getDelegateList().size(); i++)
	        	{
	        		GetLabelLocationHandler han = (GetLabelLocationHandler)this.getDelegateList().get(i);
	        		last = han.invoke(renderingParams, value);
	        	}
	        	return last;
        	}
        };     
        removeLists(ret, first, second);
        // When first has no delegates left, the result is null, not an empty handler.
        if(first.getDelegateList().size() < 1)
        {
        	ret = null;
        }
	    return ret;
	}
}
