package com.lorvotor.controls.charts;

import com.lorvotor.APIConverters;
import com.lorvotor.EasingFunctionHandler;
import com.lorvotor.RenderingContext;
import com.lorvotor.controls.charts.visualdata.SeriesVisualData;
import com.lorvotor.graphics.Brush;
import com.lorvotor.graphics.CustomRenderTemplate;
import com.lorvotor.graphics.Rect;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.CollectionWrapper;
import com.lorvotor.system.collections.specialized.NotifyCollectionChangedEventArgs;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.controls.Canvas;
import com.lorvotor.system.uicore.media.Color;

//#region Series
/**
 * Base class for Series
 */
public abstract class Series 
{
	//#region ImplementationPrivate
	private SeriesImplementation seriesImplementation;
	//#endregion

	//#region ImplementationProperty
	/**
	 * [INTERNAL API] Provides access to the internal implementation object
	 */
	public SeriesImplementation getImplementation()
	{
	    return this.seriesImplementation;
	}
	//#endregion

	//#region Constructor
	/**
	 * Creates an instance of Series
	 */
	protected Series(SeriesImplementation implementation)
	{
	    // The implementation must be non-null. It is not checked here, and every member below
	    // dereferences it.
	    this.seriesImplementation = implementation;
	}
	//#endregion

	//#region NamePublic
    /**
     Name of the chart series.
     @return
    */
	
    public String getName()
    {
       return this.seriesImplementation.getName();
    }
	
    public void setName(String name)
    {
       this.seriesImplementation.setName(name);
    }
	//#endregion NamePublic

	//#region ToolTipPublic
    /**
     Tooltip object to display info for the series
     @return
    */
	
    public ChartToolTipAdapter  getTooltip()
    {
       // setToolTip stores a ChartToolTipContent on the implementation, and this unwraps it back
       // to the adapter the caller supplied. A tooltip placed on the implementation by any other
       // route must also be a ChartToolTipContent for this cast to hold.
       return this.seriesImplementation.getToolTip() == null ? null : ((ChartToolTipContent)this.seriesImplementation.getToolTip()).getAdapter();
    }
	
    public void  setToolTip(ChartToolTipAdapter  value)
    {
       // Null clears the tooltip on the implementation instead of being wrapped.
       if (value == null)
	   {
	       this.seriesImplementation.setToolTip(null);
	   }
	   else
	   {
	       // Each call builds a fresh ChartToolTipContent around the adapter and the adapter's own
	       // context, replacing any earlier content.
	       ChartToolTipContent content = new ChartToolTipContent(value, value.getContext());
	       this.seriesImplementation.setToolTip(content);
	   }
    }
	//#endregion ToolTipPublic

	//#region DataSourcePublic
    /**
     Gets or sets the collection to be used as a data source for the series
     @return
    */
	
    public Object  getDataSource()
    {
       // setDataSource stores the source inside a CollectionWrapper, so this returns the object
       // the caller passed in, not the wrapper. A null items source is returned as null.
       return seriesImplementation.getItemsSource() == null ? null : ((CollectionWrapper)seriesImplementation.getItemsSource()).getInner();
    }
	
	public void  setDataSource(Object  value)
	{
	   // Null is handed through unwrapped, so the items source becomes null rather than a wrapper
	   // around null.
	   if (value == null) {
	       seriesImplementation.setItemsSource(null);
	   }
		else 
	   { 
			// A new wrapper is made on every assignment, even when the same collection is passed
			// again. The implementation therefore receives a different items source object each
			// time.
			com.lorvotor.system.collections.CollectionWrapper  cw = new CollectionWrapper(value); 
			seriesImplementation.setItemsSource(cw); 
		}
	}		
	//#endregion DataSourcePublic

	//#region ThicknessPublic
	
    public double  getThickness()
    {
       // Returns the stored pixel value, which is the result of the conversion done in
       // setThickness.
       return this.seriesImplementation.getThickness();
    }
	
	/**
	 * Sets the thickness, converted to pixel units.
	 * @param unit
	 * @param value
	 */
    public void  setThickness(int unit, double value)
    {
    	// The value is converted to pixels using the unit code before it is stored. getThickness
    	// then returns that pixel value, not the value and unit given here, so a read-back can
    	// differ from what was set.
    	double val = com.lorvotor.APIHelpers.toMarginPixelUnits(unit, value);
    	this.seriesImplementation.setThickness(val);
    }
	//#endregion ThicknessPublic

	//#region RootCanvasPublic
    /**
     Get access to internal canvas used to hold visuals created for series
     @return
    */
	
    public Canvas getRootCanvas()
    {
       return this.seriesImplementation.getRootCanvas();
    }
	//#endregion RootCanvasPublic

	//#region IsAnnotationLayerPublic
    /**
     Gets whether or not the series act as an annotation layer
     @return
    */
	
    public boolean getIsAnnotationLayer()
    {
       return this.seriesImplementation.getIsAnnotationLayer();
    }
	//#endregion IsAnnotationLayerPublic

	//#region IsVerticalPublic
    /**
     Indentifies whether a series is vertical or not.
    */
	
    public boolean getIsVertical()
    {
       return this.seriesImplementation.getIsVertical();
    }
	//#endregion IsVerticalPublic

	//#region IsPolarPublic
    /**
     Gets whether the series is a polar series
     @return
    */
	
    public boolean getIsPolar()
    {
       return this.seriesImplementation.getIsPolar();
    }
	//#endregion IsPolarPublic

	//#region IsScatterPublic
    /**
     Identifies whether a series is a Scatter series or not.
    */
	
    public boolean getIsScatter()
    {
       return this.seriesImplementation.getIsScatter();
    }
	//#endregion IsScatterPublic

	//#region IsRadialPublic
    /**
     Identifies whether a series is a Radial series or not.
    */
	
    public boolean getIsRadial()
    {
       return this.seriesImplementation.getIsRadial();
    }
	//#endregion IsRadialPublic

	//#region IsStackedPublic
    /**
     Identifies whether a series is a stacked or not.
    */
	
    public boolean getIsStacked()
    {
       return this.seriesImplementation.getIsStacked();
    }
	//#endregion IsStackedPublic

	//#region IsFinancialPublic
    /**
     Gets whether this is a traditional financial type series
    */
	
    public boolean getIsFinancial()
    {
       return this.seriesImplementation.getIsFinancial();
    }
	//#endregion IsFinancialPublic

	//#region IsRangePublic
    /**
     Gets whether this is a range series
    */
	
    public boolean getIsRange()
    {
       return this.seriesImplementation.getIsRange();
    }
	//#endregion IsRangePublic

	//#region IsCategoryPublic
    /**
     Gets whether this is a series that has items on a category axis.
    */
	
    public boolean getIsCategory()
    {
       return this.seriesImplementation.getIsCategory();
    }
	//#endregion IsCategoryPublic

	//#region IsDefaultCrosshairBehaviorDisabledPublic
    /**
     Gets whether to disable the default crosshair behavior.
    */
	
    public boolean getIsDefaultCrosshairBehaviorDisabled()
    {
       return this.seriesImplementation.getIsDefaultCrosshairBehaviorDisabled();
    }
	//#endregion IsDefaultCrosshairBehaviorDisabledPublic

	//#region IsDefaultTooltipBehaviorDisabledPublic
    /**
     Gets whether to disable the default tooltip behavior.
    */
	
    public boolean getIsDefaultTooltipBehaviorDisabled()
    {
       return this.seriesImplementation.getIsDefaultTooltipBehaviorDisabled();
    }
	//#endregion IsDefaultTooltipBehaviorDisabledPublic

	//#region HasMarkersPublic
    /**
     Gets whether this Series type should process markers.
    */
	
    public boolean getHasMarkers()
    {
       return this.seriesImplementation.getHasMarkers();
    }
	//#endregion HasMarkersPublic

	//#region IsIndexedPublic
    /**
     Gets whether this Series type has indexes.
    */
	
    public boolean getIsIndexed()
    {
       return this.seriesImplementation.getIsIndexed();
    }
	//#endregion IsIndexedPublic

	//#region IsUsableInLegendPublic
    /**
     Gets whether this Series type can be put into the legend.
    */
	
    public boolean getIsUsableInLegend()
    {
       return this.seriesImplementation.getIsUsableInLegend();
    }
	//#endregion IsUsableInLegendPublic

	//#region LegendItemVisibilityPublic
    /**
     Visibility property to determine whether this series is part of a SeriesLegend.
     @return
    */
	
    public Visibility  getLegendItemVisibility()
    {
       return this.seriesImplementation.getLegendItemVisibility();
    }
	
    public void  setLegendItemVisibility(Visibility  value)
    {
       this.seriesImplementation.setLegendItemVisibility(value);
    }
	//#endregion LegendItemVisibilityPublic

	//#region LegendItemBadgeTemplatePublic
    /**
     Template specifier for the legend item badge when this series appears in a legend.
    */
	
    public CustomRenderTemplate  getLegendItemBadgeTemplate()
    {
       // Legend templates are converted in both directions between CustomRenderTemplate and the
       // implementation's template type. The object read back is a converted form, so identity
       // with the instance that was set should not be relied on.
       return APIConverters.convertDataTemplate(this.seriesImplementation.getLegendItemBadgeTemplate());
    }
	
    public void  setLegendItemBadgeTemplate(CustomRenderTemplate  value)
    {
       this.seriesImplementation.setLegendItemBadgeTemplate(APIConverters.convertDataTemplate(value));
    }
	//#endregion LegendItemBadgeTemplatePublic

	//#region LegendItemTemplatePublic
    /**
     Template specifier for the legend item when this series appears in a legend.
    */
	
    public CustomRenderTemplate  getLegendItemTemplate()
    {
       return APIConverters.convertDataTemplate(this.seriesImplementation.getLegendItemTemplate());
    }
	
    public void  setLegendItemTemplate(CustomRenderTemplate  value)
    {
       this.seriesImplementation.setLegendItemTemplate(APIConverters.convertDataTemplate(value));
    }
	//#endregion LegendItemTemplatePublic

	//#region DiscreteLegendItemTemplatePublic
    /**
     Template specifier for the legend item for each item belonging to the series.
    */
	
    public CustomRenderTemplate  getDiscreteLegendItemTemplate()
    {
       return APIConverters.convertDataTemplate(this.seriesImplementation.getDiscreteLegendItemTemplate());
    }
	
    public void  setDiscreteLegendItemTemplate(CustomRenderTemplate  value)
    {
       this.seriesImplementation.setDiscreteLegendItemTemplate(APIConverters.convertDataTemplate(value));
    }
	//#endregion DiscreteLegendItemTemplatePublic

	//#region TransitionEasingFunctionPublic
    /**
     The easing function used for the series transition.
     @return
    */
	
    public EasingFunctionHandler  getTransitionEasingFunction()
    {
       // Easing for ordinary transitions. The transition-in animation uses its own easing
       // function, duration and speed type, set separately below.
       return this.seriesImplementation.getTransitionEasingFunction();
    }
	
    public void  setTransitionEasingFunction(EasingFunctionHandler  value)
    {
       this.seriesImplementation.setTransitionEasingFunction(value);
    }
	//#endregion TransitionEasingFunctionPublic

	//#region TransitionInEasingFunctionPublic
    /**
     The easing function used for transitioning in.
     @return
    */
	
    public EasingFunctionHandler  getTransitionInEasingFunction()
    {
       return this.seriesImplementation.getTransitionInEasingFunction();
    }
	
    public void  setTransitionInEasingFunction(EasingFunctionHandler  value)
    {
       this.seriesImplementation.setTransitionInEasingFunction(value);
    }
	//#endregion TransitionInEasingFunctionPublic

	//#region TransitionDurationPublic
    /**
     The duration used for the series transition.
     @return
    */
	
    public int getTransitionDuration()
    {
       return this.seriesImplementation.getTransitionDuration();
    }
	
    public void  setTransitionDuration(int value)
    {
       this.seriesImplementation.setTransitionDuration(value);
    }
	//#endregion TransitionDurationPublic

	//#region ResolutionPublic
    /**
     Provide value to tessellate output curve to.
     @return
    */
	
    public double  getResolution()
    {
       return this.seriesImplementation.getResolution();
    }
	
    public void  setResolution(double  value)
    {
       this.seriesImplementation.setResolution(value);
    }
	//#endregion ResolutionPublic

	//#region TitlePublic
    /**
     Provide Title for the series.
     @return
    */
	
    public Object  getTitle()
    {
       return this.seriesImplementation.getTitle();
    }
	
    public void  setTitle(Object  value)
    {
       this.seriesImplementation.setTitle(value);
    }
	//#endregion TitlePublic

	//#region BrushPublic
    /**
     The brush used to render the series.
     @return
    */
	
    public Brush getBrush()
    {
       // Each read converts the stored internal brush to the public Brush type, and each write
       // converts the other way.
       return APIConverters.convertBrush(this.seriesImplementation.getBrush());
    }
	
    public void  setBrush(Brush value)
    {
       this.seriesImplementation.setBrush(APIConverters.convertBrush(value));
    }
	//#endregion BrushPublic

	//#region ActualBrushPublic
    /**
     The brush used to render the series.
     @return
    */
	
    public Brush getActualBrush()
    {
       // Read-only counterpart of getBrush, taken from the implementation's actual brush rather
       // than the assigned one.
       return APIConverters.convertBrush(this.seriesImplementation.getActualBrush());
    }
	//#endregion ActualBrushPublic

	//#region OutlinePublic
    /**
     The outline brush used to render the series.
     @return
    */
	
    public Brush getOutline()
    {
       return APIConverters.convertBrush(this.seriesImplementation.getOutline());
    }
	
    public void  setOutline(Brush value)
    {
       this.seriesImplementation.setOutline(APIConverters.convertBrush(value));
    }
	//#endregion OutlinePublic

	//#region ActualOutlinePublic
    /**
     The outline brush used to render the series.
     @return
    */
	
    public Brush getActualOutline()
    {
       // Read-only counterpart of getOutline, read from the implementation's actual outline.
       return APIConverters.convertBrush(this.seriesImplementation.getActualOutline());
    }
	//#endregion ActualOutlinePublic

	//#region IsHighlightingEnabledPublic
    /**
     Whether this series will highlight when category or series highlighting is enabled in parent chart.
     @return
    */
	
    public boolean getIsHighlightingEnabled()
    {
       return this.seriesImplementation.getIsHighlightingEnabled();
    }
	
    public void  setIsHighlightingEnabled(boolean value)
    {
       this.seriesImplementation.setIsHighlightingEnabled(value);
    }
	//#endregion IsHighlightingEnabledPublic

	//#region IsDropShadowEnabledPublic
    /**
     Whether to enable drop shadow behind the series.
     @return
    */
	
    public boolean getIsDropShadowEnabled()
    {
       // The drop-shadow settings below are plain pass-throughs. No range checks are made at this
       // layer, for example on negative blur or offsets.
       return this.seriesImplementation.getIsDropShadowEnabled();
    }
	
    public void  setIsDropShadowEnabled(boolean value)
    {
       this.seriesImplementation.setIsDropShadowEnabled(value);
    }
	//#endregion IsDropShadowEnabledPublic

	//#region ShadowBlurPublic
    /**
     The blur radius to apply to drop shadow.
     @return
    */
	
    public double  getShadowBlur()
    {
       return this.seriesImplementation.getShadowBlur();
    }
	
    public void  setShadowBlur(double  value)
    {
       this.seriesImplementation.setShadowBlur(value);
    }
	//#endregion ShadowBlurPublic

	//#region ShadowColorPublic
    /**
     The color of drop shadow behind the series.
     @return
    */
	
    public Color getShadowColor()
    {
       return this.seriesImplementation.getShadowColor();
    }
	
    public void  setShadowColor(Color value)
    {
       this.seriesImplementation.setShadowColor(value);
    }
	//#endregion ShadowColorPublic

	//#region UseSingleShadowPublic
    /**
     Whether to use one drop shadow behind series as a whole or separate drop shadows behind each object/item.
     @return
    */
	
    public boolean getUseSingleShadow()
    {
       return this.seriesImplementation.getUseSingleShadow();
    }
	
    public void  setUseSingleShadow(boolean value)
    {
       this.seriesImplementation.setUseSingleShadow(value);
    }
	//#endregion UseSingleShadowPublic

	//#region ShadowOffsetXPublic
    /**
     The drop shadow offset by X axis.
     @return
    */
	
    public double  getShadowOffsetX()
    {
       return this.seriesImplementation.getShadowOffsetX();
    }
	
    public void  setShadowOffsetX(double  value)
    {
       this.seriesImplementation.setShadowOffsetX(value);
    }
	//#endregion ShadowOffsetXPublic

	//#region ShadowOffsetYPublic
    /**
     The drop shadow offset by Y axis.
     @return
    */
	
    public double  getShadowOffsetY()
    {
       return this.seriesImplementation.getShadowOffsetY();
    }
	
    public void  setShadowOffsetY(double  value)
    {
       this.seriesImplementation.setShadowOffsetY(value);
    }
	//#endregion ShadowOffsetYPublic

	//#region AreaFillOpacityPublic
    /**
     Gets the opacity of the Fill property applied to geometries in the series content.
     @return
    */
	
    public double  getAreaFillOpacity()
    {
       return this.seriesImplementation.getAreaFillOpacity();
    }
	
    public void  setAreaFillOpacity(double  value)
    {
       this.seriesImplementation.setAreaFillOpacity(value);
    }
	//#endregion AreaFillOpacityPublic

	//#region ActualAreaFillOpacityPublic
    /**
     Gets the actual opacity of the Fill property applied to geometries in the series content.
     @return
    */
	
    public double  getActualAreaFillOpacity()
    {
       // The actual opacity comes from the implementation and has no setter. Only the assigned
       // value in setAreaFillOpacity can be changed.
       return this.seriesImplementation.getActualAreaFillOpacity();
    }
	//#endregion ActualAreaFillOpacityPublic

	//#region IsDefaultToolTipSelectedPublic
    /**
     Whether the default tooltip is used.
     @return
    */
	
    public boolean getIsDefaultToolTipSelected()
    {
       return this.seriesImplementation.getIsDefaultToolTipSelected();
    }
	
    public void  setIsDefaultToolTipSelected(boolean value)
    {
       this.seriesImplementation.setIsDefaultToolTipSelected(value);
    }
	//#endregion IsDefaultToolTipSelectedPublic

	//#region TransitionInDurationPublic
    /**
     Duration of transitioning in.
     @return
    */
	
    public int getTransitionInDuration()
    {
       // Separate from getTransitionDuration: this value governs only the transition-in animation,
       // which replayTransitionIn restarts.
       return this.seriesImplementation.getTransitionInDuration();
    }
	
    public void  setTransitionInDuration(int value)
    {
       this.seriesImplementation.setTransitionInDuration(value);
    }
	//#endregion TransitionInDurationPublic

	//#region TransitionInSpeedTypePublic
    /**
     The speed type used for transitioning in.
     @return
    */
	
    public TransitionInSpeedType  getTransitionInSpeedType()
    {
       return this.seriesImplementation.getTransitionInSpeedType();
    }
	
    public void  setTransitionInSpeedType(TransitionInSpeedType  value)
    {
       this.seriesImplementation.setTransitionInSpeedType(value);
    }
	//#endregion TransitionInSpeedTypePublic

	//#region TooltipTemplatePublic
    /**
     Template specifier for tooltip content
     @return
    */
	
    public Object getTooltipTemplate()
    {
       // The tooltip template is stored as a plain Object with no conversion, unlike the legend
       // and marker templates that go through APIConverters.
       return this.seriesImplementation.getTooltipTemplate();
    }
	
    public void  setTooltipTemplate(Object   value)
    {
       this.seriesImplementation.setTooltipTemplate(value);
    }
	//#endregion TooltipTemplatePublic

	//#region CoercionMethodsPublic
    /**
     Allows overriding methods in order to extend/customize control functionality.
     @Return
    */
	
    public Object getCoercionMethods()
    {
       // Passed through untyped, so this wrapper does not check what kind of object is given.
       return this.seriesImplementation.getCoercionMethods();
    }
	
    public void  setCoercionMethods(Object  value)
    {
       this.seriesImplementation.setCoercionMethods(value);
    }
	//#endregion CoercionMethodsPublic

	//#region ExpectFunctionsPublic
    /**
     Gets or sets a value that says to expect function objects rather than calculated values in property setters.
     @Return
    */
	
    public boolean getExpectFunctions()
    {
       // When true, the implementation expects function objects rather than computed values in
       // property setters. This wrapper does nothing beyond forwarding the flag.
       return this.seriesImplementation.getExpectFunctions();
    }
	
    public void  setExpectFunctions(boolean value)
    {
       this.seriesImplementation.setExpectFunctions(value);
    }
	//#endregion ExpectFunctionsPublic

	//#region GetExactItemIndexPublic
    /**
     Gets the exact data item index in the series which is closest to the provided relative data position.
     @param world A Point representing the relative data position to convert to the corresponding exact data item index.
     @return A double representing the exact data item index corresponding to the provided relative data item position.
    */
	
	public double getExactItemIndex(Point world)
	{
	   // Methods taking "world" expect a data position. Methods named FromSeriesPixel take a
	   // screen position on the series instead, so the same Point gives different answers in the
	   // two groups. The result is a double, so it can carry a fractional part that getItemIndex's
	   // int result cannot.
	   return this.seriesImplementation.getExactItemIndex(world);
	}
	//#endregion GetExactItemIndexPublic

	//#region GetItemIndexPublic
    /**
     Gets the data item index in the series corresponding to the provided data position.
     @param world A Point representing the relative data item position to convert to the corresponding data item index.
     @return An int representing the data item index corresponding to the provided relative data item position.
    */
	
	public int getItemIndex(Point world)
	{
	   return this.seriesImplementation.getItemIndex(world);
	}
	//#endregion GetItemIndexPublic

	//#region GetItemPublic
    /**
     Gets the data item in the series corresponding to the provided data position.
     @param world A Point representing the relative data item position to convert to the corresponding data item.
     @return An Object representing the data item corresponding to the provided relative data item position.
    */
	
	public Object getItem(Point world)
	{
	   return this.seriesImplementation.getItem(world);
	}
	//#endregion GetItemPublic

	//#region GetPreviousOrExactIndexPublic
    /**
     Gets the data item index in the series corresponding to the provided data position, if an exact match exists, or the previous index.
     @param world A Point representing the relative data item position to convert to the corresponding data item index.
     @param skipUnknowns Whether unknown values are skipped.
     @return An integer representing the data item index corresponding to the provided relative data item position or the index before.
    */
	
	public int getPreviousOrExactIndex(Point world, boolean skipUnknowns)
	{
	   // If no item matches exactly, this returns the index before the position, and
	   // getNextOrExactIndex returns the one after. skipUnknowns lets the search pass over items
	   // with unknown values.
	   return this.seriesImplementation.getPreviousOrExactIndex(world,  skipUnknowns);
	}
	//#endregion GetPreviousOrExactIndexPublic

	//#region GetNextOrExactIndexPublic
    /**
     Gets the data item index in the series corresponding to the provided data position, if an exact match exists, or the next index.
     @param world A Point representing the relative data item position to convert to the corresponding data item index.
     @param skipUnknowns Whether unknown values are skipped.
     @return An integer representing the data item index corresponding to the provided relative data item position or the index after.
    */
	
	public int getNextOrExactIndex(Point world, boolean skipUnknowns)
	{
	   return this.seriesImplementation.getNextOrExactIndex(world,  skipUnknowns);
	}
	//#endregion GetNextOrExactIndexPublic

	//#region GetSeriesValuePublic
    /**
     Gets the value in the series (in series units of measure) corresponding with the provided data position.
     @param world A Point representing the relative data position to convert to the series value.
     @param useInterpolation Whether to interpolate between values.
     @param skipUnknowns Whether unknown values are skipped.
     @return A double representing the series value (in series units) corresponding to the provided relative data position.
    */
	
	public double getSeriesValue(Point world, boolean useInterpolation, boolean skipUnknowns)
	{
	   // useInterpolation blends between neighbouring values instead of snapping to a single item.
	   // skipUnknowns ignores unknown values. Both flags mean the same thing in every value and
	   // position lookup that follows.
	   return this.seriesImplementation.getSeriesValue(world,  useInterpolation,  skipUnknowns);
	}
	//#endregion GetSeriesValuePublic

	//#region GetSeriesValuePositionPublic
    /**
     Gets the relative position in the series corresponding with the provided data position.
     @param world A Point representing the relative data position to convert to the series position.
     @param useInterpolation Whether to interpolate between values.
     @param skipUnknowns Whether unknown values are skipped.
     @return A Point representing the relative series coordinates corresponding to the passed in relative data position.
    */
	
	public Point getSeriesValuePosition(Point world, boolean useInterpolation, boolean skipUnknowns)
	{
	   return this.seriesImplementation.getSeriesValuePosition(world,  useInterpolation,  skipUnknowns);
	}
	//#endregion GetSeriesValuePositionPublic

	//#region GetSeriesHighValuePublic
    /**
     Gets the high value in the series (in series units of measure) corresponding with the provided data position.
     @param world A Point representing the relative data position to convert to the series high value.
     @param useInterpolation Whether to interpolate between values.
     @param skipUnknowns Whether unknown values are skipped.
     @return A double representing the high series value (in series units) corresponding to the provided relative data position.
    */
	
	public double getSeriesHighValue(Point world, boolean useInterpolation, boolean skipUnknowns)
	{
	   // High-value counterpart of getSeriesValue, with the same position space and flags. The
	   // low-value methods below mirror it.
	   return this.seriesImplementation.getSeriesHighValue(world,  useInterpolation,  skipUnknowns);
	}
	//#endregion GetSeriesHighValuePublic

	//#region GetSeriesHighValuePositionPublic
    /**
     Gets the relative position of the high value in the series corresponding with the provided data position.
     @param world A Point representing the relative data position to convert to the series high value position.
     @param useInterpolation Whether to interpolate between values.
     @param skipUnknowns Whether unknown values are skipped.
     @return A Point representing the relative series coordinates corresponding to the passed in relative data position.
    */
	
	public Point getSeriesHighValuePosition(Point world, boolean useInterpolation, boolean skipUnknowns)
	{
	   return this.seriesImplementation.getSeriesHighValuePosition(world,  useInterpolation,  skipUnknowns);
	}
	//#endregion GetSeriesHighValuePositionPublic

	//#region GetSeriesLowValuePublic
    /**
     Gets the low value in the series (in series units of measure) corresponding with the provided data position.
     @param world A Point representing the relative data position to convert to the series low value.
     @param useInterpolation Whether to interpolate between values.
     @param skipUnknowns Whether unknown values are skipped.
     @return A double representing the low series value (in series units) corresponding to the provided relative data position.
    */
	
	public double getSeriesLowValue(Point world, boolean useInterpolation, boolean skipUnknowns)
	{
	   return this.seriesImplementation.getSeriesLowValue(world,  useInterpolation,  skipUnknowns);
	}
	//#endregion GetSeriesLowValuePublic

	//#region GetSeriesLowValuePositionPublic
    /**
     Gets the relative position of the low value in the series corresponding with the provided data position.
     @param world A Point representing the relative data position to convert to the series low value position.
     @param useInterpolation Whether to interpolate between values.
     @param skipUnknowns Whether unknown values are skipped.
     @return A Point representing the relative series coordinates corresponding to the passed in relative data position.
    */
	
	public Point getSeriesLowValuePosition(Point world, boolean useInterpolation, boolean skipUnknowns)
	{
	   return this.seriesImplementation.getSeriesLowValuePosition(world,  useInterpolation,  skipUnknowns);
	}
	//#endregion GetSeriesLowValuePositionPublic

	//#region GetSeriesValuePositionFromSeriesPixelPublic
    /**
     Gets the relative position in the series corresponding with the provided series mouse position.
     @param mouse A Point representing the relative screen position on the series to convert to the series value position.
     @param useInterpolation Whether to interpolate between values.
     @param skipUnknowns Whether unknown values are skipped.
     @return A Point representing the relative series coordinates corresponding to the passed in mouse position.
    */

	public Point getSeriesValuePositionFromSeriesPixel(Point mouse, boolean useInterpolation, boolean skipUnknowns)
	{
	   // Pixel-based counterpart of getSeriesValuePosition. The mouse argument is a screen
	   // position on the series, not a data position.
	   return this.seriesImplementation.getSeriesValuePositionFromSeriesPixel(mouse,  useInterpolation,  skipUnknowns);
	}
	//#endregion GetSeriesValuePositionFromSeriesPixelPublic

	//#region GetSeriesValueFromSeriesPixelPublic
    /**
     Gets the value in the series (in series units of measure) corresponding with the provided series mouse position.
     @param mouse A Point representing the relative screen position on the series to convert to series value.
     @param useInterpolation Whether to interpolate between values.
     @param skipUnknowns Whether unknown values are skipped.
     @return A double representing the series value (in series units) corresponding to the provided mouse position.
    */
	
	public double getSeriesValueFromSeriesPixel(Point mouse, boolean useInterpolation, boolean skipUnknowns)
	{
	   return this.seriesImplementation.getSeriesValueFromSeriesPixel(mouse,  useInterpolation,  skipUnknowns);
	}
	//#endregion GetSeriesValueFromSeriesPixelPublic

	//#region GetSeriesHighValuePositionFromSeriesPixelPublic
    /**
     Gets the relative position of the high value in the series corresponding with the provided series mouse position.
     @param mouse A Point representing the relative screen position on the series to convert to the high series position.
     @param useInterpolation Whether to interpolate between values.
     @param skipUnknowns Whether unknown values are skipped.
     @return A Point representing the relative series coordinates corresponding to the passed in mouse position.
    */

	public Point getSeriesHighValuePositionFromSeriesPixel(Point mouse, boolean useInterpolation, boolean skipUnknowns)
	{
	   return this.seriesImplementation.getSeriesHighValuePositionFromSeriesPixel(mouse,  useInterpolation,  skipUnknowns);
	}
	//#endregion GetSeriesHighValuePositionFromSeriesPixelPublic

	//#region GetSeriesHighValueFromSeriesPixelPublic
    /**
     Gets the high value in the series (in series units of measure) corresponding with the provided series mouse position.
     @param mouse A Point representing the relative screen position on the series to convert to series high value.
     @param useInterpolation Whether to interpolate between values.
     @param skipUnknowns Whether unknown values are skipped.
     @return A double representing the series high value (in series units) corresponding to the provided mouse position.
    */
	
	public double getSeriesHighValueFromSeriesPixel(Point mouse, boolean useInterpolation, boolean skipUnknowns)
	{
	   return this.seriesImplementation.getSeriesHighValueFromSeriesPixel(mouse,  useInterpolation,  skipUnknowns);
	}
	//#endregion GetSeriesHighValueFromSeriesPixelPublic

	//#region GetSeriesLowValuePositionFromSeriesPixelPublic
    /**
     Gets the relative position of the low value in the series corresponding with the provided series mouse position.
     @param mouse A Point representing the relative screen position on the series to convert to the low series position.
     @param useInterpolation Whether to interpolate between values.
     @param skipUnknowns Whether unknown values are skipped.
     @return A Point representing the relative series coordinates corresponding to the passed in mouse position.
    */

	public Point getSeriesLowValuePositionFromSeriesPixel(Point mouse, boolean useInterpolation, boolean skipUnknowns)
	{
	   return this.seriesImplementation.getSeriesLowValuePositionFromSeriesPixel(mouse,  useInterpolation,  skipUnknowns);
	}
	//#endregion GetSeriesLowValuePositionFromSeriesPixelPublic

	//#region GetSeriesLowValueFromSeriesPixelPublic
    /**
     Gets the low value in the series (in series units of measure) corresponding with the provided series mouse position.
     @param mouse A Point representing the relative screen position on the series to convert to series low value.
     @param useInterpolation Whether to interpolate between values.
     @param skipUnknowns Whether unknown values are skipped.
     @return A double representing the series low value (in series units) corresponding to the provided mouse position.
    */
	
	public double getSeriesLowValueFromSeriesPixel(Point mouse, boolean useInterpolation, boolean skipUnknowns)
	{
	   return this.seriesImplementation.getSeriesLowValueFromSeriesPixel(mouse,  useInterpolation,  skipUnknowns);
	}
	//#endregion GetSeriesLowValueFromSeriesPixelPublic

	//#region GetItemIndexFromSeriesPixelPublic
    /**
     Gets the data item index in the series corresponding to the provided series mouse position.
     @param mouse A Point representing the relative screen position on the series to convert to the data item index.
     @return An integer representing the item index corresponding to the screen position of the mouse.
    */
	
	public int getItemIndexFromSeriesPixel(Point mouse)
	{
	   // Whole-number index for a screen position. getExactItemIndexFromSeriesPixel returns the
	   // same lookup as a double.
	   return this.seriesImplementation.getItemIndexFromSeriesPixel(mouse);
	}
	//#endregion GetItemIndexFromSeriesPixelPublic

	//#region GetExactItemIndexFromSeriesPixelPublic
    /**
     Gets the exact data item index in the series which is closest to the provided series mouse position.
     @param mouse A Point representing the relative screen position on the series to convert to the exact data item index.
     @return A double representing the exact data item index corresponding to the provided mouse position.
    */
	
	public double getExactItemIndexFromSeriesPixel(Point mouse)
	{
	   return this.seriesImplementation.getExactItemIndexFromSeriesPixel(mouse);
	}
	//#endregion GetExactItemIndexFromSeriesPixelPublic

	//#region GetItemFromSeriesPixelPublic
    /**
     Gets the data item in the series corresponding to the provided series mouse position.
     @param mouse A Point representing the relative screen position on the series to convert to the data item.
     @return An object representing the item corresponding to the screen position of the mouse.
    */
	
	public Object getItemFromSeriesPixel(Point mouse)
	{
	   return this.seriesImplementation.getItemFromSeriesPixel(mouse);
	}
	//#endregion GetItemFromSeriesPixelPublic

	//#region ActualMarkerBrushPublic
    /**
     Returns the brush used to draw markers.
     @return
    */
	
    public Brush getActualMarkerBrush()
    {
       return APIConverters.convertBrush(this.seriesImplementation.getActualMarkerBrush());
    }
	//#endregion ActualMarkerBrushPublic

	//#region ActualMarkerOutlineBrushPublic
    /**
     Returns the brush used to paint outline of markers.
     @return
    */
	
    public Brush getActualMarkerOutlineBrush()
    {
       return APIConverters.convertBrush(this.seriesImplementation.getActualMarkerOutlineBrush());
    }
	//#endregion ActualMarkerOutlineBrushPublic

	//#region ActualMarkerTemplatePublic
    /**
     Returns the evaluated marker template.
     @return
    */
	
    public CustomRenderTemplate  getActualMarkerTemplate()
    {
       return APIConverters.convertDataTemplate(seriesImplementation.getActualMarkerTemplate());
    }
	//#endregion ActualMarkerTemplatePublic

	//#region ToWorldPositionPublic
    /**
     Converts a point from (0 ... 1) scale in the series to the full world scale.
     @param seriesPoint A point in (0, 1) scale in the series
     @Return The point in world scale
    */
	
	public Point toWorldPosition(Point seriesPoint)
	{
		// Inverse of fromWorldPosition. A point in the series' 0 to 1 scale is mapped to world
		// scale, and fromWorldPosition maps it back.
		return this.seriesImplementation.toWorldPosition(seriesPoint);
	}
	//#endregion ToWorldPositionPublic

	//#region FromWorldPositionPublic
    /**
     Converts a point from the full world scale in the series to (0 ... 1) scale.
     @param world A point in world scale in the series
     @Return The point in (0 ... 1) scale
    */
	
	public Point fromWorldPosition(Point world)
	{
		return this.seriesImplementation.fromWorldPosition(world);
	}
	//#endregion FromWorldPositionPublic

	//#region ScrollIntoViewPublic
    /**
     Scrolls the specified item into the viewport.
     @param item Item to be shown in the viewport.
    */
	
	public boolean scrollIntoView(Object item)
	{
		// The boolean result comes straight from the implementation. This wrapper does not check
		// whether the item belongs to the data source.
		return this.seriesImplementation.scrollIntoView(item);
	}
	//#endregion ScrollIntoViewPublic

	//#region RenderSeriesPublic
    /**
     Renders the series using the current viewports.
     @param animate Specifies whether to animate the rendering.
    */
	
	public void renderSeries(boolean animate)
	{
		// Draws through the series' current viewports only. renderAlternateView draws onto a
		// separate surface instead.
		this.seriesImplementation.renderSeries(animate);
	}
	//#endregion RenderSeriesPublic

	//#region RenderSingleView
    /**
     Renders the series as a single view onto a render surface with the specified viewports and view identifier.
     @param viewportRect data window viewport for a single view
     @param windowRect window viewport for a single view
     @param surface render surface for the single view to render onto
     @param viewIdentifier string view identifier
    */
	
	public void renderAlternateView(Rect viewportRect, Rect windowRect, RenderSurface surface, String viewIdentifier)
	{
		// Both rectangles are converted to the internal type. viewIdentifier names the view so
		// that removeAlternateView can later drop it and its visuals from the root canvas.
		this.seriesImplementation.renderAlternateView(APIConverters.convertRect(viewportRect), APIConverters.convertRect(windowRect), surface, viewIdentifier);
	}
	//#endregion RenderSingleView

	//#region GetEffectiveViewport
    /**
     Get the viewport which is applied to this Series.
    */

	public Rect getEffectiveViewport(SeriesView view)
	{
		// The implementation's viewport for the given view, converted back to the public Rect
		// type.
		return APIConverters.convertRect(this.seriesImplementation.getEffectiveViewport(view));
	}
	//#endregion GetEffectiveViewport

	//#region RemoveAllAlternateViews
    /**
     Removes all alternate views along with their visual elements.
    */
	
	public void removeAllAlternateViews()
	{
		this.seriesImplementation.removeAllAlternateViews();
	}
	//#endregion RemoveAllAlternateViews

	//#region RemoveAlternateView
    /**
     Removes the single view as well as all its visual elements from RootCanvas.
     @param viewIdentifier string view identifier
    */
	
	public void removeAlternateView(String viewIdentifier)
	{
		this.seriesImplementation.removeAlternateView(viewIdentifier);
	}
	//#endregion RemoveAlternateView

	//#region NotifyVisualPropertiesChanged
    /**
     This method should be called when visual properties are changed.
    */
	
	public void notifyVisualPropertiesChanged()
	{
		// Call this after changing visual properties. The setters on this wrapper never call it
		// themselves.
		this.seriesImplementation.notifyVisualPropertiesChanged();
	}
	//#endregion NotifyVisualPropertiesChanged

	//#region ReplayTransitionIn
    /**
     This method can be called to replay the transition in animation for the series.
    */
	
	public void replayTransitionIn()
	{
		this.seriesImplementation.replayTransitionIn();
	}
	//#endregion ReplayTransitionIn

	//#region SimulateHover
    /**
     Simulates hovering over the specified position.
     @param point The position to hover over.
    */
	
	public void simulateHover(Point point)
	{
		this.seriesImplementation.simulateHover(point);
	}
	//#endregion SimulateHover

	//#region ProvideContext
    /**
     Provides the rendering and hit testing contexts.
    */
	
	public void provideContext(RenderingContext context, RenderingContext hitContext)
	{
		// One context is used for drawing and the other for hit testing. Both are handed to the
		// implementation unchanged.
		this.seriesImplementation.provideContext(context, hitContext);
	}
	//#endregion ProvideContext

	//#region ProvideViewport
    /**
     Provides the viewport for the series.
     @param newViewport Rectangle to set
    */
	
	public void provideViewport(Rect newViewport)
	{
		// The rectangle is converted to the internal type before the implementation sees it.
		this.seriesImplementation.provideViewport(APIConverters.convertRect(newViewport));
	}
	//#endregion ProvideViewport

	//#region HandleCollectionChanged
    /**
     Handles changes surfacing from the underlying collection.
     @param e Describes how the underlying collection was changed.
    */
	
	public void handleCollectionChanged(NotifyCollectionChangedEventArgs e)
	{
		// Entry point for change events raised by the underlying collection. The notify* methods
		// below report the same kinds of change one call at a time.
		this.seriesImplementation.handleCollectionChanged(e);
	}
	//#endregion HandleCollectionChanged

	//#region NotifySetItem
    /**
     Notifies that an item at the specified index of the underlying collection has been replaced.
     @param index The index at which item was replaced.
     @param oldItem The old item.
     @param newItem The new item.
    */
	
	public void notifySetItem(int index, Object oldItem, Object newItem)
	{
		// The notify* methods describe a change already made to the underlying collection, and
		// index is a position in that collection.
		this.seriesImplementation.notifySetItem(index, oldItem, newItem);
	}
	//#endregion NotifySetItem

	//#region NotifyClearItems
    /**
     Notifies that the items of the underlying collection have been cleared.
    */
	
	public void notifyClearItems()
	{
		this.seriesImplementation.notifyClearItems();
	}
	//#endregion NotifyClearItems

	//#region NotifyInsertItem
    /**
     Notifies that a new item has been inserted into the underlying collection at the specified index.
     @param index The 0-based index at which newItem was inserted.
     @param newItem The new item.
    */
	
	public void notifyInsertItem(int index, Object newItem)
	{
		this.seriesImplementation.notifyInsertItem(index, newItem);
	}
	//#endregion NotifyInsertItem

	//#region NotifyRemoveItem
    /**
     Notifies that an item at the specified index of the underlying collection has been removed.
     @param index The zero-based index at which oldItem was removed.
     @param oldItem The old item.
    */
	
	public void notifyRemoveItem(int index, Object oldItem)
	{
		this.seriesImplementation.notifyRemoveItem(index, oldItem);
	}
	//#endregion NotifyRemoveItem

	//#region StyleUpdated
    /**
     Allows re-applying styles to the series.
    */
	
	public void styleUpdated()
	{
		this.seriesImplementation.styleUpdated();
	}
	//#endregion StyleUpdated

	//#region GetHitDataContext
    /**
     Method to retrieve data context for item at specified position.
     @param position Physical position.
     @returns DataContext for the item at the position.
    */
	
	public DataContext getHitDataContext(Point position)
	{
		// Takes a physical position, unlike the world-based item lookups above.
		return this.seriesImplementation.getHitDataContext(position);
	}
	//#endregion GetHitDataContext

	//#region ExportVisualData
    /**
     Exports internal visual data of the series.
    */

	public SeriesVisualData exportVisualData()
	{
		// Returns whatever the implementation exports, without conversion.
		return this.seriesImplementation.exportVisualData();
	}
	//#endregion ExportVisualData
}
//#endregion Series
