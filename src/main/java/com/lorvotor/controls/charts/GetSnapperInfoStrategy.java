package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

/**
 * Gets the information required for the Adaptive axis logic to snap to nice rough times.
 */
public abstract class GetSnapperInfoStrategy extends Delegate
{
	/**
	 * Gets the information required for the Adaptive axis logic to snap to nice rough times.
	 * @param interval The interval that the axis uses to snap.
	 * @param minorCount The minor interval count that the axis uses to snap.
	 * @param first The first tick index at the current zoom level.
	 * @param last The last tick index at the current zoom level.
	 */
	public abstract void invoke(AxisRenderingParametersBase renderingParams, double interval, int minorCount, int first, int last);
	
	@Override
	public Delegate combineCore(Delegate del1, Delegate del2)
	{
		GetSnapperInfoStrategy p1 = (GetSnapperInfoStrategy) del1;
		GetSnapperInfoStrategy p2 = (GetSnapperInfoStrategy) del2;
		// The return type is void, so every handler runs only for its side effects, in list order,
		// with identical arguments.
		GetSnapperInfoStrategy ret = new GetSnapperInfoStrategy()
        {
        	@Override
        	public void invoke(AxisRenderingParametersBase renderingParams, double interval, int minorCount, int first, int last)
        	{
        		for ( int i = 0; i < this.getDelegateList().size(); i++)
	        	{
	        		GetSnapperInfoStrategy han = (GetSnapperInfoStrategy)this.getDelegateList().get(i);
	        		han.invoke(renderingParams, interval, minorCount, first, last);
	        	}
        	}
        };
        // Handler order in the list set up by combineLists decides the order in which side effects
        // happen.
        combineLists(ret, p1, p2);
        return ret;
	}
	
	@Override
	public Delegate removeCore(Delegate del1, Delegate del2)
	{
		GetSnapperInfoStrategy p1 = (GetSnapperInfoStrategy) del1;
        GetSnapperInfoStrategy p2 = (GetSnapperInfoStrategy) del2;
        GetSnapperInfoStrategy ret = new GetSnapperInfoStrategy()
        {
        	@Override
        	public void invoke(AxisRenderingParametersBase renderingParams, double interval, int minorCount, int first, int last)
        	{
        		// Each remaining handler still runs in list order, and there is no result to keep.
        		for ( int i = 0; i < this.getDelegateList().size(); i++)
	        	{
	        		GetSnapperInfoStrategy han = (GetSnapperInfoStrategy)this.getDelegateList().get(i);
	        		han.invoke(renderingParams, interval, minorCount, first, last);
	        	}
        	}
        };
        removeLists(ret, p1, p2);
        // Null is returned when p1's delegate list is empty. Callers invoking the result must
        // check for null first.
        if(p1.getDelegateList().size() < 1)
        {
        	ret = null;
        }
	    return ret;
	}
}
