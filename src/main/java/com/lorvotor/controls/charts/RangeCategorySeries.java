package com.lorvotor.controls.charts;

import com.lorvotor.APIConverters;
import com.lorvotor.graphics.Rect;

public class RangeCategorySeries extends CategorySeries 
{
	/**
	 * The field is kept with the subclass type, so getImplementation can return
	 * RangeCategorySeriesImplementation without casts.
	 */
	private RangeCategorySeriesImplementation __RangeCategorySeriesImplementation;

	/**
	Gets the implementation for this series
	*/    
	@Override
	public RangeCategorySeriesImplementation getImplementation() {
	    return __RangeCategorySeriesImplementation;
	}

	
	protected RangeCategorySeries(RangeCategorySeriesImplementation RangeCategorySeriesImpl)
	{
		// The same object is both the base implementation and this typed reference.
		super(RangeCategorySeriesImpl);
		__RangeCategorySeriesImplementation = RangeCategorySeriesImpl;
	}

	/**
	 * Gets or sets the member path to use to get low values.
	 */
	public String getLowMemberPath() 
	{ 
		return __RangeCategorySeriesImplementation.getLowMemberPath(); 
	}

	public void setLowMemberPath(String value) 
	{ 
		__RangeCategorySeriesImplementation.setLowMemberPath(value); 
	}

	/**
	 * Gets or sets the member path to use to get high values.
	 */
	public String getHighMemberPath()
	{
		return __RangeCategorySeriesImplementation.getHighMemberPath(); 
	}

	public void setHighMemberPath(String value)
	{
		__RangeCategorySeriesImplementation.setHighMemberPath(value); 
	}
	
	@Override
	public boolean scrollIntoView(Object item)
	{
		return __RangeCategorySeriesImplementation.scrollIntoView(item);
	}
	
	@Override
	public void renderAlternateView(Rect viewportRect, Rect windowRect, RenderSurface surface, String viewIdentifier)
	{
		// The rectangles are converted with APIConverters before being handed to the
		// implementation, which takes the other Rect type.
		__RangeCategorySeriesImplementation.renderAlternateView(APIConverters.<com.lorvotor.system.Rect,com.lorvotor.graphics.Rect>convertRect(viewportRect), APIConverters.<com.lorvotor.system.Rect,com.lorvotor.graphics.Rect>convertRect(windowRect), surface, viewIdentifier);
	}
	
	
}
