package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.ListCaster;
import com.lorvotor.MathUtil;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.DoubleList;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.shapes.Polygon;
import com.lorvotor.system.uicore.shapes.Polyline;

/**
 * 
 *  
 *  Represents a price channel overlay, built from the high and low columns of the data,
 *  that can be plotted in conjunction with any other series type.
 */
public class PriceChannelOverlayImplementation extends FinancialOverlayImplementation
{
    //#region Fields

    /**
     *  
     *  The name of the Period property.
     */
    public static final String PeriodPropertyName = "Period";

    //#endregion Fields

    //#region Dependency Properties

    /**
     * 
     * Dependency property for overlay period.
     */

    public static DependencyProperty periodProperty = DependencyProperty.register(PeriodPropertyName, Integer.class, PriceChannelOverlayImplementation.class, new PropertyMetadata(14, new PropertyChangedCallback() {
        // Every change is forwarded under PeriodPropertyName, which propertyUpdatedOverride
        // matches. The default period is 14 items.
        public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) {
            Caster.dynamicCast(sender, PriceChannelOverlayImplementation.class).raisePropertyChanged(PeriodPropertyName, e.getOldValue(), e.getNewValue());
        }
    }));
    //#endregion Dependency Properties

    //#region Constructors

    public PriceChannelOverlayImplementation()
    {
        setDefaultStyleKey(PriceChannelOverlayImplementation.class);
        previousFrame = new CategoryFrame(3);
        transitionFrame = new CategoryFrame(3);
        currentFrame = new CategoryFrame(3);
    }

    //#endregion Constructors

    //#region Properties

    /**
     *  
     *  Gets or sets the period (number of items in the input data) for the price channel.
     */
    public int setPeriod(int value)
    {
        setValue(periodProperty, value);
        return value;
    }
    public int getPeriod()
    {
        return (Integer)getValue((periodProperty));
    }

    //#endregion Properties

    //#region Methods
    /**
     * 
     * Called when a property on this class has been updated.
     */
    protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
    {
        // A change to either source column makes the cached channel stale. The flag is cleared
        // before the base handler runs, so the base handler already sees the overlay as invalid.
        if ("HighColumn".equals(propertyName) || "LowColumn".equals(propertyName))
        {
            setOverlayValid(false);
        }

        super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);

        // Period only feeds the derived channel columns. So besides invalidating them, it
        // re-renders here directly.
        if (PeriodPropertyName.equals(propertyName))
        {
            setOverlayValid(false);
            this.renderSeries(false);
        }
    }

    /**
     * 
     * Allows any series to perform validation to make sure range can be calculated.
     */
    public boolean validateSeries(Rect viewportRect, Rect windowRect, SeriesView view)
    {
        boolean isValid = super.validateSeries(viewportRect, windowRect, view);

        // validateOverlay reads the count of both columns, so a series missing either column is
        // reported invalid.
        if (getHighColumn() == null || getLowColumn() == null)
        {
            isValid = false;
        }

        return isValid;
    }

    /**
     * 
     * Fired when items source is changed or before first drawing.
     * @return True if overlay was valid; false otherwise.
     */
    protected boolean validateOverlay()
    {
        // Both columns are rebuilt from scratch on each call. Afterwards they hold one entry per
        // item, up to the shorter of the high and low columns.
        this.channelTopColumn.clear();
        this.channelBottomColumn.clear();
        _minChannel = Double.MAX_VALUE;
        _maxChannel = -Double.MAX_VALUE;

        // Negative periods become 0, and periods above the item count shrink to that count. With
        // period 0, every window after the first item is empty, so those entries keep the
        // sentinels below.
        int period = (int)MathUtil.clamp(getPeriod(), 0, getFastItemsSource().getCount());
        int count = Math.min(getHighColumn().getCount(), getLowColumn().getCount());

        IList__1<Double> safeHigh= makeReadOnlyAndEnsureSorted(getHighColumn());

        IList__1<Double> safeLow = makeReadOnlyAndEnsureSorted(getLowColumn());

        for (int i = 0; i < count; i++)
        {
            // Range can't be bigger than the current data point index
            int ago = Math.min(period, i);
            // If the window has no non-NaN value, these sentinels survive. convertToSingle then
            // turns them into infinities, which prepareFrame draws as a gap.
            double highestHigh = -1* Double.MAX_VALUE;
            double lowestLow = Double.MAX_VALUE;

            // The window covers i, i-1, ..., i-ago+1. Example: with period 3, i 5 covers items 5,
            // 4 and 3, while i 1 covers only item 1.
            for (int j = 0; j < ago; j++)
            {
                // highest of the range
                if (!Double.isNaN(safeHigh.getItem(i - j)))
                {
                    highestHigh = Math.max(highestHigh, safeHigh.getItem(i - j));
                }

                // lowest of the range
                if (!Double.isNaN(safeLow.getItem(i - j)))
                {
                    lowestLow = Math.min(lowestLow, safeLow.getItem(i - j));
                }
            }

            // At i 0 the window is empty, so the first item's own high and low are used, NaN
            // included.
            if (i == 0) {
                lowestLow = safeLow.getItem(0);
                highestHigh = safeHigh.getItem(0);
            }

            this.channelTopColumn.add(highestHigh);
            this.channelBottomColumn.add(lowestLow);
            _minChannel = Math.min(_minChannel, lowestLow);
            _maxChannel = Math.max(_maxChannel, highestHigh);
        }

        // This always reports success, and prepareFrame stores the result as the overlay's
        // validity.
        return true;
    }
    private double _maxChannel;
    private double _minChannel;

    /**
     * Gets the range of the channel's top and bottom on the given axis.
     */
    public AxisRange getRange(AxisImplementation axis)
    {
        return (channelTopColumn != null && channelBottomColumn != null && axis != null && getFastItemsSource() != null && axis == getYAxis())
            ? new AxisRange(_minChannel, _maxChannel) : null;
    }


    /**
     * Narrowing to float turns the ±Double.MAX_VALUE sentinels into infinities, and the gap check
     * in prepareFrame depends on that.
     */
    private float convertToSingle(double value) { return (float)value; }
    /**
     * 
     * Prepare a rendering frame to be used as input by the renderFrame method
     */
    public void prepareFrame(final CategoryFrame frame, final FinancialSeriesView view)
    {
        super.prepareFrame(frame, view);

        Rect windowRect = view.getWindowRect();
        final Rect viewportRect = view.getViewport();

        final ScalerParams xParams = new ScalerParams(windowRect, viewportRect, getXAxis().getIsInverted());
        final ScalerParams yParams = new ScalerParams(windowRect, viewportRect, getYAxis().getIsInverted());

        final CategoryAxisBaseImplementation xaxis = getXAxis();
        final NumericYAxisImplementation yaxis = getYAxis();
  
        // Buckets are rebuilt from nothing on each call. If the sorting-axis check below fails,
        // the frame is left with no buckets.
        frame.buckets.clear();
        frame.markers.clear();
        frame.trend.clear();

        // Get a sortingAxis
        ISortingAxis sortingXAxis = Caster.dynamicCast(getXAxis(), ISortingAxis.class);

        // With a sorting axis, only render when its sorted indices match the items source
        if (sortingXAxis == null
            || sortingXAxis.getSortedIndices().getCount() == getFastItemsSource().getCount())
        {

            double offset = getOffset(windowRect, viewportRect);

            // The channel is computed lazily here, and only after something marked it invalid.
            if (!getOverlayValid())
            {
                setOverlayValid(validateOverlay());
            }

            // SingleBucketWidth (single pixel width)
            final float exportSinglePixelSpan
                = this.convertToSingle(xaxis.getUnscaledValue(2, xParams) - xaxis.getUnscaledValue(1, xParams));

            // exportSinglePixelSpan is one pixel's width in axis units, taken as the unscaled
            // value at pixel 2 minus pixel 1. The loop body may advance i itself, so merged items
            // are not visited twice.
            for (int i = view.getBucketCalculator().getFirstBucket(); i <= view.getBucketCalculator().getLastBucket(); i++)
            {

                float[] bucket;
                if (sortingXAxis != null) {
                    int index = sortingXAxis.getSortedIndices().inner[i];
                    double bucketX = sortingXAxis.getUnscaledValueAt(index);

                    float bucketTop = this.convertToSingle(this.channelTopColumn.inner[i]);
                    float bucketBottom = this.convertToSingle(this.channelBottomColumn.inner[i]);


                    float currentTop;
                    float currentBottom;
                    currentTop = bucketTop;
                    currentBottom = bucketBottom;
                    // Merge the following items that fall within a single pixel of this bucket
                    for (; i < view.getBucketCalculator().getLastBucket(); )
                    {
                        // Each following item is compared with the first bucket's x, not the
                        // previous item's x, so one merged run spans at most one pixel.
                        index = sortingXAxis.getSortedIndices().inner[i + 1];
                        double nextXValue = sortingXAxis.getUnscaledValueAt(index);
                        if (nextXValue - bucketX > exportSinglePixelSpan)
                        {
                            break;
                        }

                        i++;

                        // The merged bucket keeps the widest range of its run: the highest top and
                        // the lowest bottom.
                        currentTop = Math.max(currentTop, this.convertToSingle(this.channelTopColumn.inner[i]));
                        currentBottom = Math.min(currentBottom, this.convertToSingle(this.channelBottomColumn.inner[i]));
                    }

                    if (Float.isInfinite(currentBottom) || Float.isInfinite(currentTop))
                    {
                        // Bucketizer leaves them infinite if no points are
                        // rendered to it.
                        // Render gaps regardless for this series, for unknowns
                        // data.
                        bucket = new float[]{Float.NaN, Float.NaN, Float.NaN};
                    }
                    else
                    {
                        // A NaN x stays NaN, and the bucket[0] check below then drops the bucket.
                        double xVal = Double.NaN;
                        if (!Double.isNaN(bucketX))
                        {
                            xVal = getXAxis().getScaledValue(bucketX, xParams);
                        }

                        bucket = new float[]{this.convertToSingle(xVal), currentBottom, currentTop};
                    }
                }
                else
                {
                    // Bucketizer buckets carry an unscaled x, which is scaled further down.
                    bucket = view.getBucketCalculator().getBucketizerBucket(i);
                }


                // each bucket is 3 entries {x, bottom, top}
                double pp = Math.max(1, exportSinglePixelSpan);
                // Buckets with a NaN x are not added, and neither are leading ones whose i * pp
                // stays under getIgnoreFirst(). pp is never below 1.
                if (!Float.isNaN(bucket[0])
                    && i * pp >= getIgnoreFirst()
                    )
                {
                    // A sorting axis bucket is already scaled, so only the offset is applied
                    if (this.getXAxis() != null && Caster.dynamicCast(this.getXAxis(), ISortingAxis.class) != null)
                    {
    
                        bucket[0] = (float)(bucket[0] + offset);
                    }
                    else
                    {
                        bucket[0] = (float)(xaxis.getScaledValue(bucket[0], xParams) + offset);
                    }
                    
                    // The y values arrive unscaled on both paths, so both are scaled here.
                    bucket[1] = (float)(yaxis.getScaledValue(bucket[1], yParams));
                    bucket[2] = (float)(yaxis.getScaledValue(bucket[2], yParams));

                    frame.buckets.add(bucket);
                }
            }
        }
    }

    /**
     * 
     * Clears cached state that must be recalculated after drastic changes.
     * @param wipeClean
     */
    public void clearRendering(boolean wipeClean, SeriesView view) {
        // Besides the base state, the view's fill and both lines are emptied.
        super.clearRendering(wipeClean, view);
        PriceChannelOverlayView priceChannelView = (PriceChannelOverlayView)view;
        if (priceChannelView != null)
        {
            priceChannelView.clearRendering();
        }
    }

    /**
     * 
     * Render a frame with series specific drawing code
     */
    class RenderFrameState {
        /**
         * The anonymous accessors below can only capture final locals. The state object is final,
         * while its fields stay assignable.
         */
        public CategoryFrame frame;
        public int count;
    }
    public void renderFrame(CategoryFrame frame, FinancialSeriesView view)
    {
        final RenderFrameState state = new RenderFrameState();
        state.frame = frame;
        super.renderFrame(state.frame, view);

        PriceChannelOverlayView priceChannelView = Caster.dynamicCast(view, PriceChannelOverlayView.class);
        if (priceChannelView != null)
        {
            // Shapes are rebuilt only when the frame changed since the last draw.
            // updateFrameVersion below then marks the frame as drawn.
            if (view.checkFrameDirty(state.frame))
            {
                priceChannelView.clearRendering();
                state.count = state.frame.buckets.getCount();
                // px and y0 walk the buckets forward and read bottoms; nx and y1 walk them
                // backward and read tops. Example: with count 4, i 0 reads bucket 0 forward and
                // bucket 3 backward.
                Func__2<Integer, Double> px = new Func__2<Integer, Double>()
            {
                public Double invoke(Integer i)
                {
                    return (double)state.frame.buckets.inner[i][0];
                }
            }
                    ;
                    Func__2<Integer, Double> nx = new Func__2<Integer, Double>()
            {
                public Double invoke(Integer i)
                {
                    return (double)state.frame.buckets.inner[state.count - 1 - i][0];
                }
            }
                    ;
                    Func__2<Integer, Double> y0 = new Func__2<Integer, Double>()
            {
                public Double invoke(Integer i)
                {
                    return (double)state.frame.buckets.inner[i][1];
                }
            }
                    ;
                    Func__2<Integer, Double> y1 = new Func__2<Integer, Double>()
            {
                public Double invoke(Integer i)
                {
                    return (double)state.frame.buckets.inner[state.count - 1 - i][2];
                }
            }
                    ;
                    priceChannelView.renderChannel(state.count, px, nx, y0, y1);
                    view.updateFrameVersion(state.frame);
            }

            // Category styling and shape appearance are applied on every call, even when the
            // shapes were not rebuilt.
            renderManager.initCategoryRenderSettings(this, shouldOverrideCategoryStyle(), getXAxis(), new GetCategoryItemsHandler() {public Object[] invoke(int orderedStartIndex, int orderedEndIndex) {
                    return  PriceChannelOverlayImplementation.this.getCategoryItems(orderedStartIndex, orderedEndIndex);
            }}, getBucketSize(view), getFirstBucket(view));

                    boolean areStylesOverriden = false;

                    AssigningCategoryStyleEventArgs args = renderManager.getCategoryOverrideArgs(); ;
                    List__1<float[]> buckets = state.frame.buckets;
                    int valueCount = getFastItemsSource().getCount();

                    if (args != null)
                    {
                        areStylesOverriden = true;
                    }

                    // Per-category style overrides run only when override arguments exist.
                    if (areStylesOverriden)
                    {
                        ScalerParams xParams = new ScalerParams(view.getWindowRect(), view.getViewport(), getXAxis().getIsInverted());
                        performCategoryStyleOverride(buckets, -1, valueCount, getXAxis(), xParams, view.getIsThumbnailView());
                    }
                    Polyline polyline = priceChannelView.getLine0();
                    Polyline polyline2 = priceChannelView.getLine1();
                    Polygon polygon = priceChannelView.getFillArea();

                    this.renderManager.setCategoryShapeAppearance(polyline, true, false, true, true);
                    this.renderManager.setCategoryShapeAppearance(polyline2, true, false, true, true);
                    this.renderManager.setCategoryShapeAppearance(polygon, false, true, false, false);                  
                    // The fill opacity is the render opacity times the area fill opacity, e.g. 0.5
                    // × 0.3 gives 0.15.
                    polygon.setOpacity(this.renderManager.actualRenderOpacity * this.getActualAreaFillOpacity());
                }
    }

    /**
     * 
     * Creates a new instance of the renderer view for this Series class.
     * @return View instance for this series.
     */
    protected SeriesView createView()
    {
        
        return new PriceChannelOverlayView(this);
    }

    public void onViewCreated(SeriesView view)
    {
        super.onViewCreated(view);

        // This keeps a typed reference to the view for this series.
        this.setPriceChannelOverlayView(Caster.dynamicCast(view, PriceChannelOverlayView.class));
    }

    /**
     * 
     * The PriceChannelOverlayView object that is associated with
     *  this series implementation (if it is registered yet).
     */
    private PriceChannelOverlayView _priceChannelOverlayView;
    private PriceChannelOverlayView setPriceChannelOverlayView(PriceChannelOverlayView value)
    {
        _priceChannelOverlayView = value;  
        return value;
    }
    private PriceChannelOverlayView getPriceChannelOverlayView()
    {
        return _priceChannelOverlayView;
    }

    //#endregion Methods


    /**
     * 
     * Gets the series value at the given point in world coordinates, which are derived from the axes.
     */
    public double getSeriesValue(Point world, boolean useInterpolation, boolean skipUnknowns)
    {
        double d;

        final PriceChannelOverlayImplementation model = this;

        final com.lorvotor.controls.SeriesViewerImplementation chart = model.getSeriesViewer();
        if (chart == null)
        {
            d = Double.NaN;
        }
        else
        {
            Rect windowRect = chart.getActualWindowRect();
            Rect viewport = this.getView().getViewport();

            // build xParams
            ScalerParams xParams = new ScalerParams(windowRect, viewport, this.getXAxis().getIsInverted());

            double offset = this.getOffset(chart.getActualWindowRect(), this.getView().getViewport());
            final boolean exportUseInterpolation = useInterpolation;
            // Values are read from the derived channel columns rather than the raw high and low,
            // so the reported value matches the drawn band.
            d = this.getSeriesValueHelper(new RangeValueList(ListCaster.toIListDouble(this.channelTopColumn), ListCaster.toIListDouble(this.channelBottomColumn))
                                , world, this.getXAxis(), xParams, offset, new Func__2<Point, Double>() {public Double invoke(Point p) {
        return (Double)getExactUnsortedItemIndex(p);
}}, exportUseInterpolation, skipUnknowns);
        }

            return d;
        }


    /**
     * 
     * Gets the index of the exact or next item according to the given value.
     * @param value The first value
     * @param skipUnknowns If true, then unknowns data entries will be skipped.
     * @return Value indicating the index of the next data item or the exact matching data item.
     */
    public int getNextOrExactIndex(Point value, boolean skipUnknowns)
    {
        int closest;

        if (this.channelTopColumn == null || this.channelBottomColumn == null)
        {
            return super.getNextOrExactIndex(value, skipUnknowns);
        }
        {
            // The search runs over the channel columns, so skipping unknowns looks at channel
            // values.
            closest = this.getNextOrExactIndexHelper(value, skipUnknowns, this.getXAxis(), new Func__2<Point, Double>() {public Double invoke(Point p) {
                  return getExactUnsortedItemIndex(p);
            }}
    , new RangeValueList(ListCaster.toIListDouble(this.channelTopColumn), ListCaster.toIListDouble(this.channelBottomColumn)));
        }

        return closest;
    }

    /**
     * 
     * Gets the index of the exact or previous item according to the given value.
     * @param value The first value
     * @param skipUnknowns If true, then unknowns data entries will be skipped.
     * @return Value indicating the index of the previous data item or the exact matching data item.
     */
    public int getPreviousOrExactIndex(Point value, boolean skipUnknowns)
    {
        int closest;

        if (this.channelTopColumn == null || this.channelBottomColumn == null)
        {
            return super.getPreviousOrExactIndex(value, skipUnknowns);
        }
        {
            closest = this.getPreviousOrExactIndexHelper(value, skipUnknowns, this.getXAxis(), new Func__2<Point, Double>() {public Double invoke(Point p) {
        return getExactUnsortedItemIndex(p);
    }}
    , new RangeValueList(ListCaster.toIListDouble(this.channelTopColumn), ListCaster.toIListDouble(this.channelBottomColumn)));
        }

        return closest;
    }

    //#region Fields

    public DoubleList channelTopColumn = new DoubleList();

    /**
     * validateOverlay fills this in step with channelTopColumn, one entry per item.
     */
    public DoubleList channelBottomColumn = new DoubleList();

    //#endregion Fields
}
