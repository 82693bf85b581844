/*
 * Draws a chart series as a band between a low and a high numeric value for each category. The two
 * member paths name the data fields. propertyUpdatedOverride turns them into double columns
 * registered on the items source and re-registers them when a path or the source changes. Column
 * and data changes either update the numeric axis range or recompute buckets and re-render. The
 * view made in createView supplies the bucket calculator that feeds the
 * RangeCategoryFramePreparer, which prepareFrame delegates to. getRange, validateSeries and
 * scrollIntoView read both columns to size axes, reject empty data and move the window to an item.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.FastItemsSourceEventAction;
import com.lorvotor.IFastItemColumn__1;
import com.lorvotor.IFastItemsSource;
import com.lorvotor.controls.charts.util.CollisionAvoider;
import com.lorvotor.controls.charts.util.IDetectsCollisions;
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

import java.util.Objects;

/** @hidden 
*/
public abstract class RangeCategorySeriesImplementation extends CategorySeriesImplementation implements IIsCategoryBased, IHasHighLowValueCategory
{
    /** @hidden 
    */
    public static final String HighColumnPropertyName = "HighColumn";

    /** @hidden 
    */
    public static final String HighMemberPathPropertyName = "HighMemberPath";

    /** @hidden 
    */
    public static final String LowColumnPropertyName = "LowColumn";

    /** @hidden 
    */
    public static final String LowMemberPathPropertyName = "LowMemberPath";

    /**
     * The callback raises a change named "LowMemberPath", which equals LowMemberPathPropertyName,
     * the case propertyUpdatedOverride uses to re-register the low column.
     */
    public static DependencyProperty lowMemberPathProperty = DependencyProperty.register("LowMemberPath", String.class, RangeCategorySeriesImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) { Caster.dynamicCast(sender, RangeCategorySeriesImplementation.class).raisePropertyChanged("LowMemberPath", e.getOldValue(), e.getNewValue()); }}));

    /**
     * Same pattern as the low path; the raised name equals HighMemberPathPropertyName.
     */
    public static DependencyProperty highMemberPathProperty = DependencyProperty.register("HighMemberPath", String.class, RangeCategorySeriesImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) { Caster.dynamicCast(sender, RangeCategorySeriesImplementation.class).raisePropertyChanged("HighMemberPath", e.getOldValue(), e.getNewValue()); }}));

    /** @hidden 
    */
    @Override
    protected SeriesView createView()
    {
        return new RangeCategorySeriesView(this);
    }

    /** @hidden 
    */
    @Override
    public void onViewCreated(SeriesView view)
    {
        super.onViewCreated(view);
        // The cast throws ClassCastException for any other view type; createView always produces a
        // RangeCategorySeriesView.
        setRangeView(((RangeCategorySeriesView)(view)));
    }

    /**
     * Typed reference to the view given to onViewCreated, so range-specific calls such as
     * rasterizePolygon need no cast.
     */
    private RangeCategorySeriesView _rangeView;

    /** @hidden 
    */
    public RangeCategorySeriesView setRangeView(RangeCategorySeriesView value)
    {
        _rangeView = value;
        return value;
    }

    /** @hidden 
    */
    public RangeCategorySeriesView getRangeView()
    {
        return _rangeView;
    }

    /** @hidden 
    */
    public RangeCategorySeriesImplementation()
    {
        // getRangeView() must already be set when this runs, or the call on it fails.
        // _rangeView has no initializer, so a value assigned to it during the superclass
        // constructor is not overwritten before this line.
        setRangeFramePreparer(new RangeCategoryFramePreparer(this, getRangeView(), this, this, getRangeView().getBucketCalculator()));
    }

    /**
     * Built once in the constructor and used by prepareFrame and by scrollIntoView for the
     * category offset.
     */
    private RangeCategoryFramePreparer _rangeFramePreparer;

    /** @hidden 
    */
    public RangeCategoryFramePreparer setRangeFramePreparer(RangeCategoryFramePreparer value)
    {
        _rangeFramePreparer = value;
        return value;
    }

    /** @hidden 
    */
    public RangeCategoryFramePreparer getRangeFramePreparer()
    {
        return _rangeFramePreparer;
    }

    public String setLowMemberPath(String value)
    {
        this.setValue(RangeCategorySeriesImplementation.lowMemberPathProperty, value);
        return value;
    }

    public String getLowMemberPath()
    {
        return (String)(this.getValue(RangeCategorySeriesImplementation.lowMemberPathProperty));
    }

    /**
     * Registered from the items source by member path; set to null when the source is removed.
     */
    private IFastItemColumn__1<Double> lowColumn;

    /** @hidden 
    */
    private IFastItemColumn__1<Double> setLowColumn(IFastItemColumn__1<Double> value)
    {
        // Compares references, so setting the same column instance raises nothing; a real change
        // raises LowColumnPropertyName, which propertyUpdatedOverride answers with an axis range
        // update or a re-render.
        if (lowColumn != value)
        {
            IFastItemColumn__1<Double> oldLowColumn = lowColumn;
            lowColumn = value;
            raisePropertyChanged(LowColumnPropertyName, oldLowColumn, lowColumn);
        }
        return value;
    }

    /** @hidden 
    */
    public IFastItemColumn__1<Double> getLowColumn()
    {
        return lowColumn;
    }

    public String setHighMemberPath(String value)
    {
        this.setValue(RangeCategorySeriesImplementation.highMemberPathProperty, value);
        return value;
    }

    public String getHighMemberPath()
    {
        return (String)(this.getValue(RangeCategorySeriesImplementation.highMemberPathProperty));
    }

    private IFastItemColumn__1<Double> highColumn;

    /** @hidden 
    */
    private IFastItemColumn__1<Double> setHighColumn(IFastItemColumn__1<Double> value)
    {
        // Same rule as setLowColumn, raising HighColumnPropertyName.
        if (highColumn != value)
        {
            IFastItemColumn__1<Double> oldHighColumn = highColumn;
            highColumn = value;
            raisePropertyChanged(HighColumnPropertyName, oldHighColumn, highColumn);
        }
        return value;
    }

    /** @hidden 
    */
    public IFastItemColumn__1<Double> getHighColumn()
    {
        return highColumn;
    }

    /** @hidden 
    */
    @Override
    protected CategoryTransitionInMode getDefaultTransitionInMode()
    {
        // New series of this kind use the expand transition when they first appear.
        return CategoryTransitionInMode.EXPAND;
    }

    /** @hidden 
    */
    @Override
    public void renderFrame(CategoryFrame frame, CategorySeriesView view)
    {
        super.renderFrame(frame, view);

        // Markers are rasterized after the base render, from the marker list the preparer filled
        // in the frame.
        CategoryMarkerManager.rasterizeMarkers(this, frame.markers, view.getMarkers(), getUseLightweightMarkers());

        colorizeMarkers(view, frame);
    }

    /** @hidden 
    */
    protected void rasterizePolygon(Polyline upperLine, Polygon area, Polyline lowerLine, int count, List__1<float[]> buckets, boolean useX0AsX1)
    {
        // Delegates to the view, which fills both lines and the area from the flattened buckets.
        getRangeView().rasterizePolygon(upperLine, area, lowerLine, count, buckets, useX0AsX1);
    }

    /** @hidden 
    */
    @Override
    public boolean scrollIntoView(Object item)
    {
        // Finds the items index in the DataSource and create a windowRect
        Rect unitRect = new Rect(0d, 0d, 1d, 1d);

        Rect windowRect;
        // Without a view, both rects become empty, which forces index to -1 below.
        if (getView() != null)
        {
            windowRect = getView().getWindowRect();
        }
        else
        {
            windowRect = Rect.getEmpty();
        }

        Rect viewportRect;
        if (getView() != null)
        {
            viewportRect = getView().getViewport();
        }
        else
        {
            viewportRect = Rect.getEmpty();
        }

        int index;
        // The item is only looked up when both rects are non-empty and a source exists; index -1
        // makes the method return false and leaves the window unchanged.
        if (!windowRect.getIsEmpty() && !viewportRect.getIsEmpty() && getFastItemsSource() != null)
        {
            index = getFastItemsSource().indexOf(item);
        }
        else
        {
            index = -1;
        }

        AxisImplementation xAxis = fetchXAxis();
        AxisImplementation yAxis = fetchYAxis();


        double cx;
        if (xAxis != null)
        {
            ScalerParams xParams = new ScalerParams(unitRect, unitRect, xAxis.getIsInverted());
            // Scaling against unit rects puts cx in the same 0-to-1 space as the window rect it is
            // compared with below.
            cx = xAxis.getScaledValue(index, xParams);
        }
        else
        {
            cx = Double.NaN;
        }
        double offset;
        if (xAxis != null)
        {
            // Adds the preparer's offset for the same unit rects, so cx is the item's position
            // plus the offset rather than the raw scaled index.
            offset = getRangeFramePreparer().getOffset(Caster.dynamicCast(xAxis, ICategoryScaler.class), new Rect(0, 0, 1, 1), new Rect(0, 0, 1, 1));
        }
        else
        {
            offset = 0d;
        }
        cx = cx + offset;

        if (index >= 0 && windowRect != null && viewportRect != null)
        {
            // go to the item's category unless it's already in the middle of the viewport
            if (!Double.isNaN(cx))
            {
                // Example: with window left 0.2 and width 0.3, cx = 0.21 is below 0.23, so it
                // becomes 0.33 and the window x becomes 0.18, leaving the item just inside the
                // left edge. A cx of 0.3 is not moved and the window is centred on it at x = 0.15.
                if (cx < windowRect._left + .1d * windowRect._width)
                {
                    cx += .4d * windowRect._width;
                }

                if (cx > windowRect._right - .1 * windowRect._width)
                {
                    cx -= .4d * windowRect._width;
                }

                windowRect.setX(cx - .5d * windowRect._width);
            }
            // Only the high column's null state and length are checked before both columns are
            // read at index.
            if (yAxis != null && getHighColumn() != null && index < getHighColumn().getCount())
            {
                ScalerParams yParams = new ScalerParams(unitRect, unitRect, yAxis.getIsInverted());
                double high = yAxis.getScaledValue(getHighColumn().getItem(index).doubleValue(), yParams);
                double low = yAxis.getScaledValue(getLowColumn().getItem(index).doubleValue(), yParams);
                if (!Double.isNaN(high) && !Double.isNaN(low))
                {
                    // If the band is taller than the window, the window grows to the band's height
                    // and starts at the smaller scaled value; otherwise the low value is nudged
                    // from the edges and centred with the same 10% and 40% rule used for x.
                    double height = Math.abs(low - high);
                    if (windowRect._height < height)
                    {
                        windowRect.setHeight(height);
                        windowRect.setY(Math.min(low, high));
                    }
                    else
                    {
                        if (low < windowRect._top + .1 * windowRect._height)
                        {
                            low += .4 * windowRect._height;
                        }

                        if (low > windowRect._bottom - .1 * windowRect._height)
                        {
                            low -= .4d * windowRect._height;
                        }

                        windowRect.setY(low - .5d * windowRect._height);
                    }
                }
            }
            // The new window rect is passed on only through this sync link notification; without a
            // link nothing else receives it.
            if (getSyncLink() != null)
            {
                getSyncLink().windowNotify(getSeriesViewer(), windowRect);
            }
        }
        // Reports whether the item was found, even if no axis was present to move the window.
        return index >= 0;
    }

    /** @hidden 
    */
    @Override
    protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
    {
        super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);
        if (propertyName != null)
        {
            switch (propertyName)
            {
                case RangeCategorySeriesImplementation.LowMemberPathPropertyName:
                    if (getFastItemsSource() != null)
                    {
                        // The old column is deregistered before the new path is registered, so the
                        // source does not keep a column that is no longer read; setLowColumn then
                        // raises the column change.
                        getFastItemsSource().deregisterColumn(getLowColumn());
                        setLowColumn(registerDoubleColumn(getLowMemberPath()));
                    }
                    break;
                case "FastItemsSource":
                    // On a source swap, both columns are deregistered from the old source and
                    // nulled, then registered again on the new one from the current paths.
                    if (Caster.dynamicCast(oldValue, IFastItemsSource.class) != null)
                    {
                        Caster.dynamicCast(oldValue, IFastItemsSource.class).deregisterColumn(getLowColumn());
                        Caster.dynamicCast(oldValue, IFastItemsSource.class).deregisterColumn(getHighColumn());
                        setLowColumn(null);
                        setHighColumn(null);
                    }
                    if (Caster.dynamicCast(newValue, IFastItemsSource.class) != null)
                    {
                        setLowColumn(registerDoubleColumn(getLowMemberPath()));
                        setHighColumn(registerDoubleColumn(getHighMemberPath()));
                    }
                    // When updateNumericAxisRange returns false, the buckets are recomputed here
                    // and the series re-rendered directly.
                    if (!updateNumericAxisRange())
                    {
                        getCategoryView().getBucketCalculator().calculateBuckets(getResolution());
                        renderSeries(false);
                    }
                    break;
                case RangeCategorySeriesImplementation.HighMemberPathPropertyName:
                    if (getFastItemsSource() != null)
                    {
                        getFastItemsSource().deregisterColumn(getHighColumn());
                        setHighColumn(registerDoubleColumn(getHighMemberPath()));
                    }
                    break;
                // Either column changing triggers the same range update or re-render.
                case RangeCategorySeriesImplementation.LowColumnPropertyName:
                case RangeCategorySeriesImplementation.HighColumnPropertyName:
                    if (!updateNumericAxisRange())
                    {
                        getCategoryView().getBucketCalculator().calculateBuckets(getResolution());
                        renderSeries(false);
                    }
                    break;
            }
        }
    }

    /** @hidden 
    */
    @Override
    public AxisRange getRange(AxisImplementation axis)
    {
        AxisRange range = null;

        // Returns null, meaning no range, when either column is missing or empty.
        if (getLowColumn() != null && getLowColumn().getCount() != 0 && getHighColumn() != null && getHighColumn().getCount() != 0)
        {
            if (axis == fetchXAxis())
            {
                // Uses the shorter column. Example: 10 low values and 8 high values give the range
                // 0 to 7.
                int max = Math.min(getLowColumn().getCount(), getHighColumn().getCount());
                range = new AxisRange(0, max - 1);
            }
            else if (axis == fetchYAxis())
            {
                // Spans both columns. Example: low values 1..5 and high values 3..9 give 1..9; the
                // outer min and max keep the bounds in order.
                double min = Math.min(getLowColumn().getMinimum().doubleValue(), getHighColumn().getMinimum().doubleValue());
                double max = Math.max(getLowColumn().getMaximum().doubleValue(), getHighColumn().getMaximum().doubleValue());

                range = new AxisRange(Math.min(min, max), Math.max(min, max));
            }
        }

        return range;
    }

    /** @hidden 
    */
    @Override
    protected void dataUpdatedOverride(FastItemsSourceEventAction action, int position, int count, String propertyName)
    {
        // A sorting x axis is notified before buckets are recomputed below.
        if (fetchXAxis() != null && Caster.dynamicCast(fetchXAxis(), ISortingAxis.class) != null)
        {
            Caster.dynamicCast(fetchXAxis(), ISortingAxis.class).notifyDataChanged();
        }

        switch (action)
        {
            case INSERT:
                getCategoryView().getBucketCalculator().calculateBuckets(getResolution());
                if (!updateNumericAxisRange())
                {
                    renderSeries(true);
                }
                break;
            case REMOVE:
                getCategoryView().getBucketCalculator().calculateBuckets(getResolution());
                if (!updateNumericAxisRange())
                {
                    renderSeries(true);
                }
                break;
            case CHANGE:
                // identify the relevant column that has changed (which may not be the X column)
                if ((Objects.equals(propertyName, getLowMemberPath()) 
                    || Objects.equals(propertyName, getHighMemberPath())) && 
                !updateNumericAxisRange())
                {
                    renderSeries(true);
                }
                break;
            case RESET:
                getCategoryView().getBucketCalculator().calculateBuckets(getResolution());
                if (!updateNumericAxisRange())
                {
                    renderSeries(true);
                }
                break;
            case REPLACE:
                // REPLACE re-renders only when both paths are set and the bucket size is positive,
                // and it does not recompute buckets.
                if (getLowMemberPath() != null && getHighMemberPath() != null && getCategoryView().getBucketCalculator().bucketSize > 0)
                {
                    if (!updateNumericAxisRange())
                    {
                        renderSeries(true);
                    }
                }
                break;
        }
    }

    /** @hidden 
    */
    @Override
    public boolean validateSeries(Rect viewportRect, Rect windowRect, SeriesView view)
    {
        boolean isValid = super.validateSeries(viewportRect, windowRect, view);
        // Fails validation whenever either column is null or empty, even if the base check passed.
        if (getLowColumn() == null || getLowColumn().getCount() == 0 || getHighColumn() == null || getHighColumn().getCount() == 0)
        {
            isValid = false;
        }
        return isValid;
    }

    /** @hidden 
    */
    @Override
    public void prepareFrame(CategoryFrame frame, CategorySeriesView view)
    {
        // The base prepares the frame first; then the range preparer fills in the band data.
        super.prepareFrame(frame, view);
        getRangeFramePreparer().prepareFrame(frame, view);
    }

    /** @hidden 
    */
    @Override
    public CategoryMode getCurrentCategoryMode()
    {
        return preferredCategoryMode(Caster.dynamicCast(fetchXAxis(), CategoryAxisBaseImplementation.class));
    }

    /** @hidden 
    */
    @Override
    public ICategoryScaler getScaler()
    {
        return Caster.dynamicCast(fetchXAxis(), ICategoryScaler.class);
    }

    /** @hidden 
    */
    @Override
    public IScaler getYScaler()
    {
        return Caster.dynamicCast(fetchYAxis(), IScaler.class);
    }

    /** @hidden 
    */
    @Override
    public IBucketizer getBucketizer()
    {
        // The bucketizer is the category view's calculator, the same one the preparer was built
        // with.
        return getCategoryView().getBucketCalculator();
    }

    /** @hidden 
    */
    @Override
    public int getCurrentMode2Index()
    {
        return getMode2Index();
    }

    /** @hidden 
    */
    @Override
    public IList__1<Double> getCategoryHighColumn()
    {
        // Exposes the columns as plain lists for IHasHighLowValueCategory.
        return getHighColumn();
    }

    /** @hidden 
    */
    @Override
    public IList__1<Double> getCategoryLowColumn()
    {
        return getLowColumn();
    }

    /** @hidden 
    */
    @Override
    public IDetectsCollisions provideCollisionDetector()
    {
        // Returns a new detector on every call.
        return new CollisionAvoider();
    }

    /** @hidden 
    */
    @Override
    public void renderThumbnail(Rect viewportRect, RenderSurface surface)
    {
        getThumbnailDirty();
        super.renderThumbnail(viewportRect, surface);
    }

    /**
     * Reused across renderAlternateView calls; created on first use.
     */
    private CategoryFrame _alternateFrame;

    /** @hidden 
    */
    private CategoryFrame setAlternateFrame(CategoryFrame value)
    {
        _alternateFrame = value;
        return value;
    }

    /** @hidden 
    */
    private CategoryFrame getAlternateFrame()
    {
        return _alternateFrame;
    }

    /** @hidden 
    */
    @Override
    public void renderAlternateView(Rect viewportRect, Rect windowRect, RenderSurface surface, String viewIdentifier)
    {
        super.renderAlternateView(viewportRect, windowRect, surface, viewIdentifier);
        SeriesView view = getAlternateViews().getItem(viewIdentifier);
        RangeCategorySeriesView categorySeriesView = (RangeCategorySeriesView)view;
        // Buckets are computed for the alternate view before the validity check, using the series
        // resolution.
        categorySeriesView.getBucketCalculator().calculateBuckets(getResolution());
        view.prepAltSurface(surface);
        if (!clearAndAbortIfInvalid(categorySeriesView))
        {
            // A fresh preparer is built for each call and bound to the alternate view and its
            // bucket calculator, not to the primary view's preparer.
            RangeCategoryFramePreparer _framePreparer = new RangeCategoryFramePreparer(this, Caster.dynamicCast(view, ISupportsMarkers.class), view, this, ((CategorySeriesView)view).getBucketCalculator());
            if (getAlternateFrame() == null)
            {
                setAlternateFrame(new CategoryFrame(3));
            }
            // Cleared so data from a previous alternate render does not carry over.
            getAlternateFrame().clearFrame();
            _framePreparer.prepareFrame(getAlternateFrame(), categorySeriesView);
            renderFrame(getAlternateFrame(), categorySeriesView);
        }
    }
}
