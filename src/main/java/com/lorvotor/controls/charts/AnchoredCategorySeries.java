package com.lorvotor.controls.charts;

import com.lorvotor.APIConverters;
import com.lorvotor.APIHelpers;
import com.lorvotor.graphics.Brush;
import com.lorvotor.graphics.Rect;

/**
 * Public wrapper whose members all forward to the implementation passed to the constructor. The
 * same implementation is also handed to the superclass.
 */
public abstract class AnchoredCategorySeries extends CategorySeries {

    protected  AnchoredCategorySeries(AnchoredCategorySeriesImplementation implementation) {

        super(implementation);
        this.__AnchoredCategorySeriesImplementation = implementation;
    }
	/**
	 * Kept with its concrete type so the anchored members can be called without casts.
	 */
	private AnchoredCategorySeriesImplementation __AnchoredCategorySeriesImplementation;
	
	/**
    *  Gets the thickness of Trend Line.
    */
    public double getTrendLineThickness()
    {
        return this.__AnchoredCategorySeriesImplementation.getTrendLineThickness();
    }

    /**
    *  Sets the thickness of Trend Line.
	* @param unit Sets the input unit.
    */
    public void setTrendLineThickness(int unit, double value)
    {
		// The value is converted from the given unit to pixels before it is stored.
		// getTrendLineThickness therefore returns pixels, not the unit that was passed in.
		double toMarginPixelUnits = APIHelpers.toMarginPixelUnits(unit, value);
		this.__AnchoredCategorySeriesImplementation.setTrendLineThickness(toMarginPixelUnits);
    }


	
	
	/**
    *  Gets the property name from the ItemsSource that corresponds to the Value of the Series.
    */
    public String getValueMemberPath()
    {
        return this.__AnchoredCategorySeriesImplementation.getValueMemberPath();
    }

    /**
    *  Sets the property name from the ItemsSource that corresponds to the Value of the Series.
    */
    public void setValueMemberPath(String value)
    {
        this.__AnchoredCategorySeriesImplementation.setValueMemberPath(value);
    }

	
	
	
	
	/**
    *  Gets the kind of Trend Line.
    */
    public TrendLineType getTrendLineType()
    {
        return this.__AnchoredCategorySeriesImplementation.getTrendLineType();
    }

    /**
    *  Sets the kind of Trend Line.
    */
    public void setTrendLineType(TrendLineType value)
    {
        this.__AnchoredCategorySeriesImplementation.setTrendLineType(value);
    }

	
	
	
	
	/**
    *  Gets the brush of Trend Line.
    */
    public Brush getTrendLineBrush()
    {
        // Brushes are converted between the public and implementation types in both directions.
        return APIConverters.convertBrush(this.__AnchoredCategorySeriesImplementation.getTrendLineBrush());
    }

    /**
    *  Sets the brush of Trend Line.
    */
    public void setTrendLineBrush(Brush value)
    {
        this.__AnchoredCategorySeriesImplementation.setTrendLineBrush(APIConverters.convertBrush(value));
    }

	
	
	
	
	/**
    *  Gets the Actual brush of Trend Line.
    */
    public Brush getActualTrendLineBrush()
    {
        // There is no setter here. The view sets this to null, to the trend line brush, or to the
        // series' actual brush.
        return APIConverters.convertBrush(this.__AnchoredCategorySeriesImplementation.getActualTrendLineBrush());
    }

	
	
	
	
	/**
    *  Gets the Value of the period for which the Trend Line is geneated.
    */
    public int getTrendLinePeriod()
    {
        return this.__AnchoredCategorySeriesImplementation.getTrendLinePeriod();
    }

    /**
    *  Sets the Value of the period for which the Trend Line is geneated.
    */
    public void setTrendLinePeriod(int value)
    {
        // Sets how many items the trend line is computed over.
        this.__AnchoredCategorySeriesImplementation.setTrendLinePeriod(value);
    }

    /**
    *  Gets the ZIndex to determine the rendering order of Trend Line. 
    */
    public int getTrendLineZIndex()
    {
        return this.__AnchoredCategorySeriesImplementation.getTrendLineZIndex();
    }

    /**
    *  Sets the ZIndex to determine the rendering order of Trend Line. 
    */
    public void setTrendLineZIndex(int value)
    {
        // Decides whether the trend line draws above or below other elements.
        this.__AnchoredCategorySeriesImplementation.setTrendLineZIndex(value);
    }

	
	
	
	
	
	
	/**
    *  Scrolls passed in item into view
    */
    public boolean scrollIntoView(Object item)
    {
        // Returns the implementation's result unchanged.
        return this.__AnchoredCategorySeriesImplementation.scrollIntoView(item);
    }
	
	
	
	
	/**
    *  Renders an alternate view of the series onto the given surface.
    */
    public void renderAlternateView(Rect viewportRect, Rect windowRect, RenderSurface surface, String viewIdentifier)
    {
        // Both rectangles are converted to implementation types. The surface and identifier are
        // passed through as is.
        this.__AnchoredCategorySeriesImplementation.renderAlternateView(APIConverters.convertRect(viewportRect), APIConverters.convertRect(windowRect), surface, viewIdentifier);
    }
	
	
}
