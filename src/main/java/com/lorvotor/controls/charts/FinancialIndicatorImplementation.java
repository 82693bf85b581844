/*
 * Maintains one derived value per source item in the indicator column and turns it into drawable
 * buckets; a subclass computes the values through indicatorOverride and declares their inputs
 * through basedOn. Data changes arrive in dataUpdatedOverride and property changes in
 * propertyUpdatedOverride; both resize or zero the column as needed, call the subclass for the
 * affected range, then ask the Y axis to refresh its range and render when the range did not
 * change. Drawing runs prepareFrame, which fills a CategoryFrame with pixel-space buckets and
 * trend points, then renderFrame, which draws them as line, area or columns. Most methods reach
 * the view through getIndicatorView, so they rely on onViewCreated having stored it.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.Caster;
import com.lorvotor.DeviceUtils;
import com.lorvotor.FastItemsSourceEventAction;
import com.lorvotor.ListCaster;
import com.lorvotor.PolyLineVisualData;
import com.lorvotor.controls.charts.visualdata.SeriesVisualData;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.NotImplementedException;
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
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.DoubleCollection;
import com.lorvotor.system.uicore.media.PenLineCap;

public abstract class FinancialIndicatorImplementation extends FinancialSeriesImplementation
{
    /**
     * Supplies the indicator view; onViewCreated later keeps a typed reference to the view the
     * framework passes back.
     */
    protected SeriesView createView()
    {
        return new FinancialIndicatorView(this);
    }
    
    @Override
    public void onViewCreated(SeriesView view)
    {
        // The base class runs first so its own setup is done before the typed reference is stored;
        // the cast relies on the view having come from createView.
        super.onViewCreated(view);
        
        this.setIndicatorView((FinancialIndicatorView)view);
    }
    
    /**
     * Typed handle to the view; the data, property and render paths all reach the trend line
     * manager and the indicator shapes through it.
     */
    private FinancialIndicatorView _indicatorView;
    public FinancialIndicatorView setIndicatorView(FinancialIndicatorView value)
    {
        _indicatorView = value;
        return value;
    }
    public FinancialIndicatorView getIndicatorView()
    {
        return _indicatorView;
    }

    /**
     * Each frame is built with the argument 3, and prepareFrame fills bucket arrays of three
     * floats: X, low and high. The column starts empty, and the indicator range starts as -100 to
     * 100, which getRange reports for the Y axis until a subclass replaces it.
     */
    public FinancialIndicatorImplementation()
    {
        this.previousFrame = new CategoryFrame(3);
        this.transitionFrame = new CategoryFrame(3);
        this.currentFrame = new CategoryFrame(3);
        this.setIndicatorColumn(new DoubleList());
        this.setIndicatorRange(new AxisRange(-100, 100));
    }
    
    /**
     * Asks the Y axis to recompute its range and calls renderSeries only when updateRange returns
     * false; when it returns true this method draws nothing itself. With no Y axis nothing
     * happens.
     */
    public void ensureYRangeThenRender(boolean clearRendering)
    {
        if (this.getYAxis() != null)
        {
            if (!this.getYAxis().updateRange())
            {
                this.renderSeries(true);
            }
        }
    }
    
    /**
     * Keeps the indicator column the same length as the items source after a data change and
     * recomputes what the change can affect. REMOVE, INSERT, REPLACE and RESET recompute from
     * startIndex to the end of the source, so every value after the edit is refreshed; only CHANGE
     * recomputes just the changed count. Example: inserting 3 items at index 4 into 10 gives 13
     * items; three zeroes go in at 4 and entries 4 to 12 are recomputed.
     */
    @Override
    protected void dataUpdatedOverride(FastItemsSourceEventAction action, int startIndex, int count, String propertyOfInterest)
    {
        String propOfInterest = propertyOfInterest;

        // A sorting axis keeps its own ordering of the items, so it is told about the change
        // before anything else.
        if (this.getXAxis() != null && Caster.dynamicCast(this.getXAxis(), ISortingAxis.class) != null)
        {
            Caster.dynamicCast(this.getXAxis(), ISortingAxis.class).notifyDataChanged();
        }

        // The trend line manager gets the raw property name, before any column mapping is applied.
        this.getIndicatorView().getTrendLineManager().dataUpdated(action, startIndex, count, propOfInterest);

        // A property name that has a column mapping is swapped for the column name, which is the
        // form basedOn reports; containsKey is checked first, so the lookup has a value to return.
        if (propOfInterest != null && this.mappingToColumnName.containsKey(propOfInterest))
        {
            ByRefParam<String> mappedName = new ByRefParam<>(propOfInterest);
            this.mappingToColumnName.tryGetValue(propOfInterest, mappedName);
            propOfInterest = mappedName.value;
        }

        // With a sorting axis every action becomes a full reset from index 0 over the whole
        // source, because the sorted positions of all items can shift.
        if (this.getXAxis() != null && Caster.dynamicCast(this.getXAxis(), ISortingAxis.class) != null)
        {
            action = FastItemsSourceEventAction.RESET;
            startIndex = 0;
            count = this.getFastItemsSource().getCount();
        }

        switch (action)
        {
            case REMOVE:
                // The deleted slots are removed so the column matches the source again. Example:
                // removing 2 items at index 5 from 20 leaves 18, and entries 5 to 17 are
                // recomputed.
                if (this.shouldUpdateIndicator(startIndex, this.getFastItemsSource().getCount() - startIndex, propOfInterest))
                {
                    this.getIndicatorColumn().removeRange(startIndex, count);
                    this.updateIndicator(startIndex, this.getFastItemsSource().getCount() - startIndex, propOfInterest);
                    this.ensureYRangeThenRender(true);
                }
                break;

            case INSERT:
                if (this.shouldUpdateIndicator(startIndex, this.getFastItemsSource().getCount() - startIndex, propOfInterest))
                {
                    // Zeroed slots are inserted for the new items so the column length matches the
                    // source before the subclass fills them from startIndex onward.
                    double[] zeroes = new double[count];
                    for (int h = 0; h < count; h++)
                    {
                        zeroes[h] = 0;
                    }
                    this.getIndicatorColumn().insertRange(startIndex, zeroes);
                    this.updateIndicator(startIndex, this.getFastItemsSource().getCount() - startIndex, propOfInterest);
                    this.ensureYRangeThenRender(true);
                }
                break;

            case REPLACE:
                // A replace keeps the length, so only recomputation is needed.
                if (this.shouldUpdateIndicator(startIndex, this.getFastItemsSource().getCount() - startIndex, propOfInterest))
                {
                    this.updateIndicator(startIndex, this.getFastItemsSource().getCount() - startIndex, propOfInterest);
                    this.ensureYRangeThenRender(true);
                }
                break;

            case CHANGE:
                // An in-place change recomputes only the changed items, unlike the other actions,
                // which run to the end of the source.
                if (this.shouldUpdateIndicator(startIndex, count, propOfInterest))
                {
                    this.updateIndicator(startIndex, count, propOfInterest);
                    this.ensureYRangeThenRender(true);
                }
                break;

            case RESET:
                // The old column is dropped and a new list gets count zeroes before the subclass
                // recomputes from startIndex.
                if (this.shouldUpdateIndicator(startIndex, this.getFastItemsSource().getCount() - startIndex, propOfInterest))
                {
                    this.setIndicatorColumn(new DoubleList(this.getFastItemsSource().getCount()));
                    double[] zeroes = new double[count];
                    for (int h = 0; h < count; h++)
                    {
                        zeroes[h] = 0;
                    }
                    this.getIndicatorColumn().insertRange(0, zeroes);

                    this.updateIndicator(startIndex, this.getFastItemsSource().getCount() - startIndex, propOfInterest);
                    this.ensureYRangeThenRender(true);
                }
                break;

        }

    }

    public static final String DisplayTypePropertyName = "DisplayType";
    /**
     * Registers DisplayType with LINE as its default; the callback forwards the old and new values
     * under DisplayTypePropertyName, the name propertyUpdatedOverride matches to clear and redraw.
     */
    public static DependencyProperty displayTypeProperty =
            DependencyProperty.register(DisplayTypePropertyName, IndicatorDisplayType.class, 
            FinancialIndicatorImplementation.class, new PropertyMetadata(IndicatorDisplayType.LINE, new PropertyChangedCallback()
        {
            public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
            {
                Caster.dynamicCast(sender, FinancialIndicatorImplementation.class).
                        raisePropertyChanged(DisplayTypePropertyName, e.getOldValue(), e.getNewValue());
            }
        }));

    public IndicatorDisplayType setDisplayType(IndicatorDisplayType value)
    {
        this.setValue(displayTypeProperty, value);
        return value;
    }

    public IndicatorDisplayType getDisplayType()
    {
        return (IndicatorDisplayType)this.getValue(displayTypeProperty);
    }

    public static final String IgnoreFirstPropertyName = "IgnoreFirst";
    /**
     * Default 0; a change forwards IgnoreFirstPropertyName, which propertyUpdatedOverride answers
     * with a full recompute and a thumbnail refresh.
     */
    public static DependencyProperty ignoreFirstProperty =
            DependencyProperty.register(IgnoreFirstPropertyName, Integer.class, FinancialSeriesImplementation.class, 
            new PropertyMetadata(0, new PropertyChangedCallback()
        {
            public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
            {
                Caster.dynamicCast(sender, FinancialIndicatorImplementation.class).
                        raisePropertyChanged(IgnoreFirstPropertyName, e.getOldValue(), e.getNewValue());
            }
        }));

    public int setIgnoreFirst(int value)
    {
        this.setValue(ignoreFirstProperty, value);
        return value;
    }

    public int getIgnoreFirst()
    {
        return (Integer)this.getValue(ignoreFirstProperty);
    }

    /**
     * Default NONE; prepareFrame passes the current type to the trend line manager on every frame.
     */
    public static DependencyProperty trendLineTypeProperty =
            DependencyProperty.register("TrendLineType", TrendLineType.class, 
            FinancialIndicatorImplementation.class, new PropertyMetadata(TrendLineType.NONE, new PropertyChangedCallback()
        {
            public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
            {
                Caster.dynamicCast(sender, FinancialIndicatorImplementation.class).
                        raisePropertyChanged("TrendLineType", e.getOldValue(), e.getNewValue());
            }
        }));

    public TrendLineType setTrendLineType(TrendLineType value)
    {
        this.setValue(trendLineTypeProperty, value);
        return value;
    }

    public TrendLineType getTrendLineType()
    {
        return (TrendLineType)this.getValue(trendLineTypeProperty);
    }

    /**
     * A change to TrendLineBrush reaches updateIndexedProperties through propertyUpdatedOverride,
     * which has the view refresh the trend line brush.
     */
    public static DependencyProperty trendLineBrushProperty =
            DependencyProperty.register("TrendLineBrush", Brush.class, 
            FinancialIndicatorImplementation.class, new PropertyMetadata((Brush)null, new PropertyChangedCallback()
        {
            public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
            {
                Caster.dynamicCast(sender, FinancialIndicatorImplementation.class).
                        raisePropertyChanged("TrendLineBrush", e.getOldValue(), e.getNewValue());
            }
        }));

    public Brush setTrendLineBrush(Brush value)
    {
        this.setValue(trendLineBrushProperty, value);
        return value;
    }

    public Brush getTrendLineBrush()
    {
        return (Brush)this.getValue(trendLineBrushProperty);
    }

    /**
     * Kept apart from TrendLineBrush; this class only stores it and forwards its changes.
     */
    public static DependencyProperty actualTrendLineBrushProperty =
            DependencyProperty.register("ActualTrendLineBrush", Brush.class, 
            FinancialIndicatorImplementation.class, new PropertyMetadata((Brush)null, new PropertyChangedCallback()
        {
            public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
            {
                Caster.dynamicCast(sender, FinancialIndicatorImplementation.class).
                        raisePropertyChanged("ActualTrendLineBrush", e.getOldValue(), e.getNewValue());
            }
        }));

    public Brush setActualTrendLineBrush(Brush value)
    {
        this.setValue(actualTrendLineBrushProperty, value);
        return value;
    }

    public Brush getActualTrendLineBrush()
    {
        return (Brush)this.getValue(actualTrendLineBrushProperty);
    }

    /**
     * The default is 1.5 passed through DeviceUtils.toPixelUnits once, when the class is loaded.
     */
    public static DependencyProperty trendLineThicknessProperty =
            DependencyProperty.register("TrendLineThickness", Double.class, 
            FinancialIndicatorImplementation.class, new PropertyMetadata(DeviceUtils.toPixelUnits(1.5), new PropertyChangedCallback()
        {
            public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
            {
                Caster.dynamicCast(sender, FinancialIndicatorImplementation.class).
                        raisePropertyChanged("TrendLineThickness", e.getOldValue(), e.getNewValue());
            }
        }));

    public double setTrendLineThickness(double value)
    {
        this.setValue(trendLineThicknessProperty, value);
        return value;
    }

    public double getTrendLineThickness()
    {
        return (Double)this.getValue(trendLineThicknessProperty);
    }

    public static DependencyProperty trendLineDashCapProperty =
            DependencyProperty.register("TrendLineDashCap", PenLineCap.class, 
            FinancialIndicatorImplementation.class, new PropertyMetadata(PenLineCap.FLAT, new PropertyChangedCallback()
        {
            public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
            {
                Caster.dynamicCast(sender, FinancialIndicatorImplementation.class).
                        raisePropertyChanged("TrendLineDashCap", e.getOldValue(), e.getNewValue());
            }
        }));

    public PenLineCap setTrendLineDashCap(PenLineCap value)
    {
        this.setValue(trendLineDashCapProperty, value);
        return value;
    }

    public PenLineCap getTrendLineDashCap()
    {
        return (PenLineCap)this.getValue(trendLineDashCapProperty);
    }

    /**
     * Registered with only a change callback and no default value.
     */
    public static DependencyProperty trendLineDashArrayProperty =
            DependencyProperty.register("TrendLineDashArray", DoubleCollection.class, 
            FinancialIndicatorImplementation.class, new PropertyMetadata(new PropertyChangedCallback()
        {
            public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
            {
                Caster.dynamicCast(sender, FinancialIndicatorImplementation.class).
                        raisePropertyChanged("TrendLineDashArray", e.getOldValue(), e.getNewValue());
            }
        }));

    public DoubleCollection setTrendLineDashArray(DoubleCollection value)
    {
        this.setValue(trendLineDashArrayProperty, value);
        return value;
    }

    public DoubleCollection getTrendLineDashArray()
    {
        return (DoubleCollection)this.getValue(trendLineDashArrayProperty);
    }

    /**
     * Default period 7; prepareFrame uses it only when trendPeriodOverride returns -1.
     */
    public static DependencyProperty trendLinePeriodProperty =
            DependencyProperty.register("TrendLinePeriod", Integer.class, 
            FinancialIndicatorImplementation.class, new PropertyMetadata(7, new PropertyChangedCallback()
        {
            public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
            {
                Caster.dynamicCast(sender, FinancialIndicatorImplementation.class).
                        raisePropertyChanged("TrendLinePeriod", e.getOldValue(), e.getNewValue());
            }
        }));

    public int setTrendLinePeriod(int value)
    {
        this.setValue(trendLinePeriodProperty, value);
        return value;
    }

    public int getTrendLinePeriod()
    {
        return (Integer)this.getValue(trendLinePeriodProperty);
    }

    /**
     * -1 means no fixed period, so prepareFrame falls back to TrendLinePeriod; a subclass can
     * return its own period instead.
     */
    protected int trendPeriodOverride()
    {
        return -1;
    }

    /**
     * Default z index 1001.
     */
    public static DependencyProperty trendLineZIndexProperty =
            DependencyProperty.register("TrendLineZIndex", Integer.class, 
            FinancialIndicatorImplementation.class, new PropertyMetadata(1001, new PropertyChangedCallback()
        {
            public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
            {
                Caster.dynamicCast(sender, FinancialIndicatorImplementation.class).
                        raisePropertyChanged("TrendLineZIndex", e.getOldValue(), e.getNewValue());
            }
        }));

    public int setTrendLineZIndex(int value)
    {
        this.setValue(trendLineZIndexProperty, value);
        return value;
    }

    public int getTrendLineZIndex()
    {
        return (Integer)this.getValue(trendLineZIndexProperty);
    }

    /**
     * One value per source item, written by indicatorOverride. Resets replace the list instead of
     * clearing it, so a caller still holding the old list from getIndicatorColumn sees values that
     * are no longer updated.
     */
    private DoubleList _indicatorColumn;
    private DoubleList setIndicatorColumn(DoubleList value)
    {
        _indicatorColumn = value;
        return value;
    }
    public DoubleList getIndicatorColumn()
    {
        return _indicatorColumn;
    }

    /**
     * Range that getRange hands to the Y axis; the protected setter lets a subclass change it to
     * fit the values it computed.
     */
    private AxisRange _indicatorRange;
    protected AxisRange setIndicatorRange(AxisRange value)
    {
        _indicatorRange = value;
        return value;
    }
    protected AxisRange getIndicatorRange()
    {
        return _indicatorRange;
    }

    /**
     * Handles property changes in stages: an X axis change first re-selects the trend line manager
     * so the manager queried below matches the new axis, then the base class runs, then the
     * manager decides whether its own settings need a redraw, and finally this class reacts to the
     * names it handles.
     */
    @Override
    protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
    {
        if (propertyName != null)
        {
            switch (propertyName)
            {
                case "XAxis":
                    this.getIndicatorView().selectTrendlineManager();
                    break;
            }
        }

        super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);

        // When the manager reports that the change concerns the trend line, the series is rendered
        // again and the thumbnail is told its appearance changed.
        if (this.getIndicatorView().getTrendLineManager().propertyUpdated(sender, propertyName, oldValue, newValue))
        {
            this.renderSeries(false);
            this.notifyThumbnailAppearanceChanged();
        }

        // A null name has nothing left to match.
        if (propertyName == null)
        {
            return;
        }

        switch (propertyName)
        {
            // A new source gets a fresh column with one zero per item and a full compute. When
            // updateRange returns false the buckets are recalculated at the current resolution
            // before rendering, since the values changed without a range change.
            case "FastItemsSource":
                if (this.getFastItemsSource() != null)
                {
                    this.setIndicatorColumn(new DoubleList(this.getFastItemsSource().getCount()));
                    double[] zeroes = new double[this.getFastItemsSource().getCount()];
                    for (int h = 0; h < this.getFastItemsSource().getCount(); h++)
                    {
                        zeroes[h] = 0;
                    }
                    this.getIndicatorColumn().insertRange(0, zeroes);
                    this.updateIndicator(0, this.getFastItemsSource().getCount(), null);

                    if (this.getYAxis() != null)
                    {
                        if (!this.getYAxis().updateRange())
                        {
                            this.getFinancialView().getBucketCalculator().calculateBuckets(this.getResolution());
                            this.renderSeries(false);
                        }
                    }
                }
                break;

            // Refreshes the index-dependent properties, which include the trend line brush.
            case "TrendLineBrush":
                this.updateIndexedProperties();
                break;

            // Switching between line, area and column needs the old shapes cleared before the new
            // kind is drawn.
            case DisplayTypePropertyName:
                this.clearRendering(true, this.getView());
                this.renderSeries(false);
                this.notifyThumbnailAppearanceChanged();
                break;

            // A changed source column can leave the indicator column at a different length, so it
            // is rebuilt with zeroes first; the full recompute runs only when basedOn lists the
            // changed column name.
            case "OpenColumn":
            case "HighColumn":
            case "LowColumn":
            case "CloseColumn":
            case "VolumeColumn":
                if (this.getFastItemsSource() != null)
                {
                    if (this.getIndicatorColumn().getCount() != this.getFastItemsSource().getCount())
                    {
                        this.setIndicatorColumn(new DoubleList(this.getFastItemsSource().getCount()));
                        double[] zeroes = new double[this.getFastItemsSource().getCount()];
                        for (int h = 0; h < this.getFastItemsSource().getCount(); h++)
                        {
                            zeroes[h] = 0;
                        }
                        this.getIndicatorColumn().insertRange(0, zeroes);
                    }

                    String propOfInterest = propertyName;
                    if (this.shouldUpdateIndicator(0, this.getFastItemsSource().getCount() - 1, propOfInterest))
                    {
                        this.fullIndicatorRefresh();
                    }
                }
                break;

            // Recomputes only when the new X axis exists and either it or the axis it replaced is
            // a sorting axis; a switch between two non-sorting axes keeps the current values.
            case "XAxis":
                if (this.getXAxis() != null && (Caster.dynamicCast(this.getXAxis(), ISortingAxis.class) != null
                         || Caster.dynamicCast(oldValue, ISortingAxis.class) != null))
                {
                    this.fullIndicatorRefresh();
                }
                break;

            // A new Y axis or a new count of leading items to skip both call for a complete
            // recompute and a new thumbnail.
            case "YAxis":
            case IgnoreFirstPropertyName:
                this.fullIndicatorRefresh();
                this.notifyThumbnailAppearanceChanged();
                break;

            // Only the thumbnail is refreshed here; prepareFrame reads the new type on the next
            // render.
            case "TrendLineType":
                this.notifyThumbnailAppearanceChanged();
                break;
        }

    }

    /**
     * Reads the series value at a world point from the indicator column instead of the base series
     * data. The offset and X scaler come from the view's current window and viewport, with the
     * effective viewport taken from the series viewer, and getExactUnsortedItemIndex maps the
     * point to an item index. With no column the base class answers.
     */
    public double getSeriesValue(Point world, boolean interpolate, boolean ascending)
    {
        if (this.getIndicatorColumn() == null)
        {
            return super.getSeriesValue(world, interpolate, ascending);
        }

        double offset = this.getOffset(this.getView().getWindowRect(), this.getView().getViewport());
        ScalerParams xParams = new ScalerParams(this.getView().getWindowRect(), this.getView().getViewport(), this.getXAxis().getIsInverted());
        xParams.effectiveViewportRect = this.getSeriesViewer().getViewportRect();
        return this.getSeriesValueHelper(
                ListCaster.<Double>toIListDouble(this.getIndicatorColumn()), world, this.getXAxis(), xParams, offset, 
                new Func__2<Point, Double>()
            {
                @Override
                public Double invoke(Point v0)
                {
                    return FinancialIndicatorImplementation.this.getExactUnsortedItemIndex(v0);
                }
            }, interpolate, ascending);
    }

    /**
     * Same search as the base class but over the indicator column; the callback maps a world point
     * to a possibly fractional item index.
     */
    public int getPreviousOrExactIndex(Point world, boolean ascending)
    {
        return (this.getIndicatorColumn() == null) ? super.getPreviousOrExactIndex(world, ascending) : 
                    this.getPreviousOrExactIndexHelper(
                        world, ascending, this.getXAxis(), 
                        new Func__2<Point, Double>()
                    {
                        @Override
                        public Double invoke(Point v0)
                        {
                            return FinancialIndicatorImplementation.this.getExactUnsortedItemIndex(v0);
                        }
                    }, 
                    ListCaster.<Double>toIListDouble(this.getIndicatorColumn()));
    }

    public int getNextOrExactIndex(Point world, boolean ascending)
    {
        return (this.getIndicatorColumn() == null) ? super.getNextOrExactIndex(world, ascending) : 
                    this.getNextOrExactIndexHelper(
                        world, ascending, this.getXAxis(), 
                        new Func__2<Point, Double>()
                    {
                        @Override
                        public Double invoke(Point v0)
                        {
                            return FinancialIndicatorImplementation.this.getExactUnsortedItemIndex(v0);
                        }
                    }, 
                    ListCaster.<Double>toIListDouble(this.getIndicatorColumn()));
    }

    protected boolean getUsesPresortedValueColumn()
    {
        return true;
    }

    /**
     * A subclass returns the property or column names its values for the given range depend on;
     * shouldUpdateIndicator matches changed names against this list.
     */
    protected abstract IList__1<String> basedOn(int startIndex, int count);

    /**
     * A null property name stands for an unspecified change, so the indicator is always
     * recomputed; otherwise only when basedOn lists the name. Example: if basedOn returns only
     * Close and Volume, a change to High is ignored.
     */
    private boolean shouldUpdateIndicator(int startIndex, int count, String propertyOfInterest)
    {
        return propertyOfInterest == null || this.basedOn(startIndex, count).contains(propertyOfInterest);
    }

    /**
     * Only the range reaches the subclass; the property name and the boolean indicatorOverride
     * returns are not used here.
     */
    private void updateIndicator(int startIndex, int count, String propertyOfInterest)
    {
        this.indicatorOverride(startIndex, count);
    }

    /**
     * A subclass writes values for items startIndex to startIndex + count - 1 into the indicator
     * column; the data and property paths size the column to the source before calling it.
     */
    protected abstract boolean indicatorOverride(int startIndex, int count);

    /**
     * Only the Y axis this series is bound to gets the indicator range, and only while a source
     * exists; any other axis, or no source, gets null.
     */
    public AxisRange getRange(final AxisImplementation axis)
    {
        return (this.getFastItemsSource() != null && axis != null && axis == this.getYAxis()) ? this.getIndicatorRange() : 
        null;
    }

    /**
     * Moves the window so the item lands near its middle, then hands the changed window to the
     * sync link with the viewer. Both scalers use the unit rectangle as window and viewport, so
     * positions come out in the same 0-to-1 space as windowRect. Returns whether the item was
     * found, whether or not the window moved.
     */
    public boolean scrollIntoView(Object item)
    {
        int index = (this.getFastItemsSource() != null) ? this.getFastItemsSource().indexOf(item) : -1;
        Rect windowRect = this.getView().getWindowRect();
        Rect viewportRect = this.getView().getViewport();
        Rect worldRect = new Rect(0, 0, 1, 1);
        if (index >= 0 && windowRect != null && viewportRect != null)
        {
            if (this.getXAxis() != null)
            {
                ScalerParams xScaler = new ScalerParams(worldRect, worldRect, this.getXAxis().getIsInverted());
                double x = this.getXAxis().getScaledValue(index, xScaler);

                // A point within the outer 10% on either side is first moved 40% of the width
                // inward, then the window is centred on it. Example: left 0.2 and width 0.5 put
                // the edge at 0.25; x = 0.22 falls below it, becomes 0.42, and the window's left
                // is set to 0.42 - 0.25 = 0.17.
                if (x < windowRect.getLeft() + 0.1 * windowRect.getWidth())
                {
                    x += 0.4 * windowRect.getWidth();
                }

                if (x > windowRect.getRight() - 0.1 * windowRect.getWidth())
                {
                    x -= 0.4 * windowRect.getWidth();
                }

                windowRect.setX(x - 0.5 * windowRect.getWidth());
            }

            // The vertical move needs the item's indicator value, so it is skipped when the index
            // lies beyond the column.
            if (this.getYAxis() != null && this.getIndicatorColumn() != null && index < this.getIndicatorColumn().getCount())
            {
                ScalerParams yScaler = new ScalerParams(worldRect, worldRect, this.getYAxis().getIsInverted());
                double y = this.getYAxis().getScaledValue(this.getIndicatorColumn().get(index), yScaler);

                if (y < windowRect.getTop() + 0.1 * windowRect.getHeight())
                {
                    y += 0.4 * windowRect.getHeight();
                }

                if (y > windowRect.getBottom() - 0.1 * windowRect.getHeight())
                {
                    y -= 0.4 * windowRect.getHeight();
                }

                windowRect.setY(y - 0.5 * windowRect.getHeight());
            }

            // windowRect was changed in place above, and that changed rectangle is what gets
            // passed on.
            this.getSyncLink().windowNotify(this.getSeriesViewer(), windowRect);
        }
        return index >= 0;
    }

    /**
     * Rendering is treated as invalid until the column holds values, even when the base checks
     * pass.
     */
    public boolean validateSeries(Rect viewportRect, Rect windowRect, SeriesView view)
    {
        boolean b = super.validateSeries(viewportRect, windowRect, view);
        if (this.getIndicatorColumn() == null || this.getIndicatorColumn().getCount() == 0)
        {
            b = false;
        }
        return b;
    }
    
    // Holds the locals of prepareFrame that the scaling callbacks capture.
    class PrepareFrameState
    {
        public FinancialSeriesView view;
        public Rect windowRect;
        public Rect viewportRect;
        public CategoryAxisBaseImplementation xaxis;
        public NumericYAxisImplementation yaxis;
        public ScalerParams xParams;
        public ScalerParams yParams;
        public double offset;
    }

    /**
     * Turns the indicator column into pixel-space buckets and trend points for one frame. The
     * frame's bucket, marker and trend lists are cleared first, so a frame skipped by the check
     * below stays empty. The trend line is prepared from the whole column with callbacks that
     * scale through the state's xParams and yParams, then each bucket from first to last is
     * converted to pixels and appended.
     */
    public void prepareFrame(final CategoryFrame frame, final FinancialSeriesView view)
    {
        PrepareFrameState state = new PrepareFrameState();
        state.view = view;
        super.prepareFrame(frame, state.view);
        state.windowRect = state.view.getWindowRect();
        state.viewportRect = state.view.getViewport();
        state.xaxis = this.getXAxis();
        state.yaxis = this.getYAxis();
        state.xParams = new ScalerParams(state.windowRect, state.viewportRect, state.xaxis.getIsInverted());
        state.yParams = new ScalerParams(state.windowRect, state.viewportRect, state.yaxis.getIsInverted());
        frame.buckets.clear();
        frame.markers.clear();
        frame.trend.clear();
        state.offset = 0;
        ISortingAxis sortingXAxis = Caster.dynamicCast(
                FinancialIndicatorImplementation.this.getXAxis(), ISortingAxis.class);
        // A sorting axis whose sorted index count differs from the item count does not yet match
        // the data, so no buckets or trend points are built.
        if (sortingXAxis == null || sortingXAxis.getSortedIndices().getCount() == 
                FinancialIndicatorImplementation.this.getFastItemsSource().getCount())
        {

            state.offset = this.getOffset(state.windowRect, state.viewportRect);

            int trendPeriod = this.trendPeriodOverride();
            if (trendPeriod == -1)
            {
                trendPeriod = this.getTrendLinePeriod();
            }
            FinancialIndicatorView indShape = Caster.dynamicCast(state.view, FinancialIndicatorView.class);
            
            // The trend manager gets the bucket calculator's size and range together with the
            // offset, resolution, viewport and window that the series buckets use.
            TrendResolutionParams resolutionParams = new TrendResolutionParams();
            resolutionParams.setBucketSize(state.view.getBucketCalculator().getBucketSize());
            resolutionParams.setFirstBucket(state.view.getBucketCalculator().getFirstBucket());
            resolutionParams.setLastBucket(state.view.getBucketCalculator().getLastBucket());
            resolutionParams.setOffset(state.offset);
            resolutionParams.setResolution(this.getResolution());
            resolutionParams.setViewport(state.viewportRect);
            resolutionParams.setWindow(state.windowRect);
            
            this.getIndicatorView().getTrendLineManager().prepareLine(
                frame.trend, this.getTrendLineType(), ListCaster.<Double>toIListDouble(this.getIndicatorColumn()), trendPeriod,
                new Func__2<Double, Double>()
            {
                @Override
                public Double invoke(Double x)
                {
                    return FinancialIndicatorImplementation.this.getXAxis().getScaledValue(x, state.xParams);
                }
            },
                new Func__2<Double, Double>()
            {
                @Override
                public Double invoke(Double y)
                {
                    return FinancialIndicatorImplementation.this.getYAxis().getScaledValue(y, state.yParams);
                }
            }, 
                resolutionParams);

            // minX is the span of one viewport unit along X in axis terms, found by unscaling
            // viewport positions 2 and 1; on a sorting axis, items closer than this share a
            // bucket.
            float minX = (float)(
                this.getXAxis().getUnscaledValue(2, state.xParams) -
                    this.getXAxis().getUnscaledValue(1, state.xParams));
            for (int i = state.view.getBucketCalculator().getFirstBucket(); i <= state.view.getBucketCalculator().getLastBucket(); i++)
            {
                float[] bucket;
                // With a sorting axis this loop builds its own buckets: from sorted position i it
                // keeps taking the next item while its X stays within minX of the first, tracking
                // the lowest and highest indicator values, and advances the outer i as it goes.
                // Example: X values 10, 10.3 and 12 with minX 0.5 give one bucket for the first
                // two and a new one at 12.
                if (sortingXAxis != null)
                {
                    int si = sortingXAxis.getSortedIndices().get(i);
                    double x = sortingXAxis.getUnscaledValueAt(si);
                    float min = this.convertToSingle(
                        this.getIndicatorColumn().get(i));
                    float max = min;
                    for (; i < state.view.getBucketCalculator().getLastBucket(); i++)
                    {
                        int si2 = sortingXAxis.getSortedIndices().get(i + 1);
                        double x1 = sortingXAxis.getUnscaledValueAt(si2);
                        if (x1 - x > minX)
                        {
                            break;
                        }
                        float low = this.convertToSingle(
                            this.getIndicatorColumn().get(i + 1));
                        min = Math.min(min, low);
                        max = Math.max(max, low);
                    }

                    // An item without an X value keeps NaN, which the check below uses to drop the
                    // bucket.
                    double val = Double.NaN;
                    if (Double.isNaN(x) == false)
                    {
                        val = this.getXAxis().getScaledValue(x, state.xParams);
                    }
                    bucket = new float[]
                    {
                        this.convertToSingle(val), min, max
                    };
                }
                else
                {
                    // Without sorting, the bucket calculator supplies the bucket with X in axis
                    // units; it is scaled to pixels below.
                    bucket = state.view.getBucketCalculator().getBucketizerBucket(i);
                }
                // Buckets whose X is NaN are dropped, so frame.buckets can hold fewer entries than
                // the bucket range.
                if (Float.isNaN(bucket[0]) == false)
                {
                    // Sorting-axis buckets already hold a scaled X, so only the offset is added;
                    // the others are scaled here and then offset.
                    if (this.getXAxis() != null && Caster.dynamicCast(this.getXAxis(), ISortingAxis.class) != null)
                    {
                        bucket[0] += state.offset;
                    }
                    else
                    {
                        bucket[0] = (float)(state.xaxis.getScaledValue(bucket[0], state.xParams) + state.offset);
                    }
                    bucket[1] = (float)state.yaxis.getScaledValue(bucket[1], state.yParams);
                    // With a bucket size of at most 1 and no sorting axis, the third entry is
                    // copied from the scaled low instead of being scaled itself.
                    if (state.view.getBucketCalculator().getBucketSize() <= 1 && sortingXAxis == null)
                    {
                        bucket[2] = bucket[1];
                    }
                    else
                    {
                        bucket[2] = (float)state.yaxis.getScaledValue(bucket[2], state.yParams);
                    }
                    frame.buckets.add(bucket);
                }
            }
        }
    }
    
    /**
     * Narrows to float, the element type of bucket arrays, so large or very precise values lose
     * precision.
     */
    private float convertToSingle(double value)
    {
        return (float)value;
    }

    /**
     * Clears the base visuals, then the indicator shapes and trend points; the cast relies on the
     * view being a FinancialIndicatorView.
     */
    public void clearRendering(boolean usePool, SeriesView view)
    {
        super.clearRendering(usePool, view);
        FinancialIndicatorView indicatorView = (FinancialIndicatorView)view;
        indicatorView.clearIndicatorVisual(usePool);
        indicatorView.getTrendLineManager().clearPoints();
    }

    /**
     * LINE sweeps in from the category axis minimum; every other display type rises from zero.
     */
    protected CategoryTransitionInMode getDefaultTransitionInMode()
    {
        switch (this.getDisplayType())
        {
            case LINE:
                return CategoryTransitionInMode.SWEEPFROMCATEGORYAXISMINIMUM;
            case AREA:
                return CategoryTransitionInMode.FROMZERO;
            case COLUMN:
                return CategoryTransitionInMode.FROMZERO;
            default:
                return CategoryTransitionInMode.FROMZERO;
        }
    }
    
    // Holds the frame that the bucket accessors in renderFrame capture.
    class RenderFrameState
    {
        public CategoryFrame frame;
    }
    
    /**
     * Draws a prepared frame. The four accessors read bucket entries: x0 and x1 both return the
     * pixel X, y0 the low and y1 the high, so each drawing mode gets a low and high per bucket.
     * The trend line is redrawn on every call, but the indicator shapes are rebuilt only when
     * checkFrameDirty reports a change. Styling then runs twice, once with the positive brush for
     * the positive shapes and once with the negative brush for the negative ones.
     */
    public void renderFrame(final CategoryFrame frame, final FinancialSeriesView view)
    {
        RenderFrameState state = new RenderFrameState();
        state.frame = frame;
        super.renderFrame(state.frame, view);
        FinancialIndicatorView indView = Caster.dynamicCast(view, FinancialIndicatorView.class);

        Func__2<Integer, Double> x0 = new Func__2<Integer, Double>()
            {
                public Double invoke(Integer i)
                {
                    return (double)state.frame.buckets.get(i)[0];
                }
            };

        Func__2<Integer, Double> y0 = new Func__2<Integer, Double>()
        {
            public Double invoke(Integer i)
            {
                return (double)state.frame.buckets.get(i)[1];
            }
        };

        Func__2<Integer, Double> x1 = new Func__2<Integer, Double>()
            {
                public Double invoke(Integer i)
                {
                    return (double)state.frame.buckets.get(i)[0];
                }
            };

        Func__2<Integer, Double> y1 = new Func__2<Integer, Double>()
            {
                public Double invoke(Integer i)
                {
                    return (double)state.frame.buckets.get(i)[2];
                }
            };

        // Points from the previous frame are cleared before the new trend is rasterized.
        indView.getTrendLineManager().clearPoints();
        indView.getTrendLineManager().rasterizeTrendLine(state.frame.trend);

        Rect viewportRect = view.getViewport();
        Brush positiveBrush = this.getActualBrush();
        Brush negativeBrush = this.getNegativeBrush();
        if (view.checkFrameDirty(state.frame))
        {
            indView.clearIndicatorVisual(false);

            if (state.frame.buckets.getCount() > 0)
            {
                double zeroVal;
                switch (this.getDisplayType())
                {
                    case LINE:
                        indView.rasterizeLine(state.frame.buckets.getCount(), x0, y0, x1, y1, true);
                        break;
                    // Without a Y axis the fill baseline is the vertical middle of the viewport.
                    // Example: top 0 and bottom 400 give 200.
                    case AREA:
                        if (this.getYAxis() != null)
                        {
                            zeroVal = this.getWorldZeroValue(view);
                        }
                        else
                        {
                            zeroVal = 0.5 * (viewportRect.getTop() + viewportRect.getBottom());
                        }
                        indView.rasterizeArea(state.frame.buckets.getCount(), x0, y0, x1, y1, true, zeroVal);
                        break;
                    // Columns take their baseline from getWorldZeroValue with no Y axis fallback.
                    case COLUMN:
                        zeroVal = this.getWorldZeroValue(view);
                        indView.rasterizeColumns(state.frame.buckets.getCount(), x0, y0, x1, y1, true, zeroVal);
                        break;
                    // Any display type other than the three handled ones throws here.
                    default:
                        throw new NotImplementedException();
                }
            }
            // Runs whenever the frame was dirty, even with no buckets to draw, after the old
            // visual was cleared.
            view.updateFrameVersion(state.frame);
        }

        List__1<float[]> buckets = state.frame.buckets;
        int valueCount = this.getFastItemsSource().getCount();
        this.renderManager.initCategoryRenderSettings(this, this.shouldOverrideCategoryStyle(), this.getXAxis(), 
                    new GetCategoryItemsHandler()
            {
                @Override
                public Object[] invoke(int v0, int v1)
                {
                    return FinancialIndicatorImplementation.this.getCategoryItems(v0, v1);
                }
            }, this.getBucketSize(view), this.getFirstBucket(view));

        // Per-item style overrides apply only when the render manager produced override arguments.
        boolean areStylesOverriden = false;
        if (this.renderManager.getCategoryOverrideArgs() != null)
        {
            areStylesOverriden = true;
        }

        // The fill is set to the positive brush before the positive shapes take their appearance
        // and is later switched to the negative brush; with overrides,
        // performCategoryStyleOverride runs for each side, with actualNegativeShape telling it
        // which side it is styling.
        this.renderManager.initialRenderFill = positiveBrush;
        this.renderManager.actualRenderFill = positiveBrush;
        if (areStylesOverriden)
        {
            ScalerParams xParams = new ScalerParams(view.getWindowRect(), view.getViewport(), this.getXAxis().getIsInverted());
            this.renderManager.actualNegativeShape = false;
            this.performCategoryStyleOverride(buckets, -1, valueCount, this.getXAxis(), xParams, view.getIsThumbnailView());
        }

        this.renderManager.setCategoryShapeAppearance(indView.positivePath0, true, false, true, false);
        this.renderManager.setCategoryShapeAppearance(indView.positivePath1, true, false, true, false);
        this.renderManager.setCategoryShapeAppearance(indView.positivePath01, false, true, false, false);
        // The area path is drawn at 80% of the render opacity times the area fill opacity.
        // Example: render opacity 1 and area fill opacity 0.5 give 0.4.
        indView.positivePath01.setOpacity(0.8 * this.renderManager.actualRenderOpacity * this.getActualAreaFillOpacity());
        this.renderManager.setCategoryShapeAppearance(indView.positiveColumns, true, false, false, false);
        this.renderManager.initialRenderFill = negativeBrush;
        this.renderManager.actualRenderFill = negativeBrush;
        if (areStylesOverriden)
        {
            ScalerParams xParams = new ScalerParams(view.getWindowRect(), view.getViewport(), this.getXAxis().getIsInverted());
            this.renderManager.actualNegativeShape = true;
            this.performCategoryStyleOverride(buckets, -1, valueCount, this.getXAxis(), xParams, view.getIsThumbnailView());
        }

        this.renderManager.setCategoryShapeAppearance(indView.negativePath0, true, false, true, false);
        this.renderManager.setCategoryShapeAppearance(indView.negativePath1, true, false, true, false);
        this.renderManager.setCategoryShapeAppearance(indView.negativePath01, false, true, false, false);
        indView.negativePath01.setOpacity(0.8 * this.renderManager.actualRenderOpacity * this.getActualAreaFillOpacity());
        this.renderManager.setCategoryShapeAppearance(indView.negativeColumns, true, false, false, false);
        // Hit testing is refreshed after every shape has its final appearance.
        indView.updateHitTests();
    }

    /**
     * After the base refresh, the view updates the trend line brush only when the series has an
     * index of 0 or more.
     */
    protected void updateIndexedProperties()
    {
        super.updateIndexedProperties();
        if (this.getIndex() >= 0)
        {
            this.getIndicatorView().updateTrendlineBrush();
        }
    }

    /**
     * Resets the trend line manager, recomputes every entry, and renders when the Y range did not
     * change. The recompute covers the column's current length, so the column must already match
     * the source.
     */
    protected void fullIndicatorRefresh()
    {
        this.getIndicatorView().getTrendLineManager().reset();
        this.indicatorOverride(
            0, this.getIndicatorColumn().getCount());

        if (this.getYAxis() != null)
        {
            if (!this.getYAxis().updateRange())
            {
                this.renderSeries(false);
            }
        }
    }

    /**
     * Appends the trend polyline, tagged Trend, to the exported shapes after the base series
     * shapes.
     */
    protected void exportVisualDataOverride(SeriesVisualData svd)
    {
        super.exportVisualDataOverride(svd);

        PolyLineVisualData trendData = new PolyLineVisualData("trendLine", this.getIndicatorView().getTrendLineManager().getTrendPolyline());
        trendData.getTags().add("Trend");
        svd.getShapes().add(trendData);
    }
}
