package com.lorvotor.controls.charts;

import com.lorvotor.APIConverters;
import com.lorvotor.graphics.Rect;

public class RangeCategorySeries extends CategorySeries 
{
	/**
	 * The field is kept with the subclass type, so getImplementation can return
	 * RangeCategorySeriesImplementation without casts.
	 */
	private RangeCategorySeriesImplementation _implementation;

	/**
	Gets the implementation for this series
	*/    
	@Override
	public RangeCategorySeriesImplementation getImplementation() {
	    return _implementation;
	}

	
	protected RangeCategorySeries(RangeCategorySeriesImplementation RangeCategorySeriesImpl)
	{
		// The same object is both the base implementation and this typed reference.
		super(RangeCategorySeriesImpl);
		_implementation = RangeCategorySeriesImpl;
	}

	/**
	 * Gets or sets the member path to use to get low values.
	 */
	public String getLowMemberPath() 
	{ 
		return _implementation.getLowMemberPath(); 
	}

	public void setLowMemberPath(String value) 
	{ 
		_implementation.setLowMemberPath(value); 
	}

	/**
	 * Gets or sets the member path to use to get high values.
	 */
	public String getHighMemberPath()
	{
		return _implementation.getHighMemberPath(); 
	}

	public void setHighMemberPath(String value)
	{
		_implementation.setHighMemberPath(value); 
	}
	
	@Override
	public boolean scrollIntoView(Object item)
	{
		return _implementation.scrollIntoView(item);
	}
	
	@Override
	public void renderAlternateView(Rect viewportRect, Rect windowRect, RenderSurface surface, String viewIdentifier)
	{
		// The rectangles are converted with APIConverters before being handed to the
		// implementation, which takes the other Rect type.
		_implementation.renderAlternateView(APIConverters.<com.lorvotor.system.Rect,com.lorvotor.graphics.Rect>convertRect(viewportRect), APIConverters.<com.lorvotor.system.Rect,com.lorvotor.graphics.Rect>convertRect(windowRect), surface, viewIdentifier);
	}
	
	
}
