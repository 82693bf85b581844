package com.lorvotor.controls.charts;

import com.lorvotor.APIConverters;
import com.lorvotor.APIHelpers;
import com.lorvotor.graphics.Brush;
import com.lorvotor.graphics.Rect;
import com.lorvotor.system.Point;

/**
 * Representation of series of radial type with defined thickness and trendline options.
 */
public abstract class AnchoredRadialSeries extends RadialBase 
{
	/**
	 * Class constructor.
	 */
	protected AnchoredRadialSeries(AnchoredRadialSeriesImplementation implementation) 
	{
		super(implementation);
		// Keep a typed reference to the same object passed to the base class, so the base class
		// and these wrappers always act on one implementation.
		__AnchoredRadialSeriesImplementation = implementation;
	}
	
	private AnchoredRadialSeriesImplementation __AnchoredRadialSeriesImplementation;
	
	/**
	 * Gets the trendline thickness, in pixel units.
	 * 
	 */
    public double getTrendLineThickness() 
    {
        return __AnchoredRadialSeriesImplementation.getTrendLineThickness();
	}
    
	/**
	 * Sets the trendline thickness.
	 * 
	 */
	public void setTrendLineThickness(int marginUnit, double value) 
    {
        // The value is converted from the given margin unit to pixels first. The getter therefore
        // always reports pixels, whatever unit was used to set it.
        double convValue = APIHelpers.toMarginPixelUnits(marginUnit, value);
        __AnchoredRadialSeriesImplementation.setTrendLineThickness(convValue);
    }
    
	/**
	 * Gets or sets a string that specifies how a proxy class can locate a value from a nested data item.
	 * 
	 */
    public String getValueMemberPath() 
    {
        return __AnchoredRadialSeriesImplementation.getValueMemberPath();
    }
    
    public void setValueMemberPath(String value) 
    {
        __AnchoredRadialSeriesImplementation.setValueMemberPath(value);
    }
    
	/**
	 * Gets the trendline type.
	 * 
	 */
    public TrendLineType getTrendLineType() 
    {
        return __AnchoredRadialSeriesImplementation.getTrendLineType();
    }
    
	/**
	 * Sets the trendline type.
	 * 
	 */
    public void setTrendLineType(TrendLineType value) 
    {
        __AnchoredRadialSeriesImplementation.setTrendLineType(value);
    }
    
	/**
	 * Gets the trendline brush.
	 * 
	 */
    public Brush getTrendLineBrush() 
    {
        // Brushes are converted between the public Brush type and the implementation's brush type
        // in both directions.
        return APIConverters.convertBrush(__AnchoredRadialSeriesImplementation.getTrendLineBrush());
    }
    
    public void setTrendLineBrush(Brush value) 
    {
        __AnchoredRadialSeriesImplementation.setTrendLineBrush(APIConverters.convertBrush(value));
    }
    
	/**
	 * @hide
	 * 
	 * Gets the actual trendline brush.
	 * 
	 */
    public Brush getActualTrendLineBrush() 
    {
        // This is the brush actually used for drawing: the explicit trendline brush when one is
        // set, otherwise the series' actual brush (see
        // AnchoredRadialSeriesView.updateTrendlineBrush).
        return APIConverters.convertBrush(__AnchoredRadialSeriesImplementation.getActualTrendLineBrush());
    }
    
	/**
	 * Gets the calculation period for the trendline.
	 * 
	 */
    public int getTrendLinePeriod() 
    {
        return __AnchoredRadialSeriesImplementation.getTrendLinePeriod();
    }
    
	/**
	 * Sets the calculation period for the trendline.
	 * 
	 */
    public void setTrendLinePeriod(int value) 
    {
        __AnchoredRadialSeriesImplementation.setTrendLinePeriod(value);
    }
    
	/**
	 * Gets or sets a value that specifies the depth of the trendline relative to other elements
	 * at the same position along the z-axis.
	 * 
	 */
    public int getTrendLineZIndex() 
    {
        return __AnchoredRadialSeriesImplementation.getTrendLineZIndex();
    }
    
    public void setTrendLineZIndex(int value) 
    {
        __AnchoredRadialSeriesImplementation.setTrendLineZIndex(value);
    }
    
	/**
	 * @hide
	 * 
	 * Gets the previous or exact index from the specified logical point.
	 * 
	 * @param world The logical point.
	 * @param skipUnknowns On non-continuous axes only, skip over 'unknown' values.
	 */
    @Override
    public int getPreviousOrExactIndex(Point world, boolean skipUnknowns) 
    {
        // Index and value lookups below are forwarded as-is, so "unknown" handling and
        // interpolation follow the implementation's axis rules.
        return __AnchoredRadialSeriesImplementation.getPreviousOrExactIndex(world, skipUnknowns);
    }
    
	/**
	 * @hide
	 * 
	 * Gets the next or exact index from the specified logical point.
	 * 
	 * @param world The logical point.
	 * @param skipUnknowns On non-continuous axes only, skip over 'unknown' values.
	 */
    @Override
    public int getNextOrExactIndex(Point world, boolean skipUnknowns) 
    {
        return __AnchoredRadialSeriesImplementation.getNextOrExactIndex(world, skipUnknowns);
    }
    
	/**
	 * @hide
	 * 
	 * Gets the value within the series at the specified logical point.
	 * 
	 * @param world The logical point.
	 * @param useInterpolation On continuous axes only, interpolate the value.
	 * @param skipUnknowns On non-continuous axes only, skip over 'unknown' values.
	 */
    @Override
    public double getSeriesValue(Point world, boolean useInterpolation, boolean skipUnknowns) 
    {
        return __AnchoredRadialSeriesImplementation.getSeriesValue(world, useInterpolation, skipUnknowns);
    }
    
	/**
	 * @hide
	 * 
	 * Gets the position of the series at the specified logical point.
	 * 
	 * @param world The logical point.
	 * @param useInterpolation On continuous axes only, interpolate.
	 * @param skipUnknowns On non-continuous axes only, skip over 'unknown' values.
	 */
    @Override
    public Point getSeriesValuePosition(Point world, boolean useInterpolation, boolean skipUnknowns) 
    {
        return __AnchoredRadialSeriesImplementation.getSeriesValuePosition(world, useInterpolation, skipUnknowns);
    }

	/**
	 * @hide
	 * 
	 * Gets the offset value
	 * 
	 */
    public double getOffsetValue() 
    {
        return __AnchoredRadialSeriesImplementation.getOffsetValue();
    }
    
	/**
	 * @hide
	 * 
	 * Gets the width of the category.
	 * 
	 */
    public double getCategoryWidth() 
    {
        return __AnchoredRadialSeriesImplementation.getCategoryWidth();
    }
    
	/**
	 * @hide
	 * 
	 * Scrolls the item into view.
	 * 
	 * @param item The item identifier.
	 */
    @Override
    public boolean scrollIntoView(Object item) 
    {
        return __AnchoredRadialSeriesImplementation.scrollIntoView(item);
    }
    
	/**
	 * @hide
	 * 
	 * Gets the output and transitioning alternate view(s).
	 * 
	 * @param viewportRect The new bounding rectangle of the viewport.
	 * @param windowRect The new bounding rectangle of the plot area.
	 * @param renderSurface The render surface on to which the alternate view should be rendered.
	 * @param viewIdentifier The [[SeriesViewer]]-provided identifier of the alternate view.
	 */
    @Override
    public void renderAlternateView(Rect viewportRect, Rect windowRect, RenderSurface renderSurface, String viewIdentifier) 
    {
        // Only the two rectangles need converting. The render surface and the view identifier are
        // passed through unchanged.
        __AnchoredRadialSeriesImplementation.renderAlternateView(APIConverters.convertRect(viewportRect), APIConverters.convertRect(windowRect), renderSurface, viewIdentifier);
    }
    

}
