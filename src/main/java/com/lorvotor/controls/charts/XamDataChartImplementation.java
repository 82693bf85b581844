/*
 * Implements a data chart that owns a collection of axes and a set of chart-wide settings for
 * window scale, zooming, grid placement and default brushes. Each dependency property's change
 * callback calls raisePropertyChanged with the property's name, and propertyUpdatedOverride
 * switches on those same names to re-render axes, update the window rect or refresh control
 * visibility. The constructor subscribes to the axes collection, so every added axis is wired to
 * the sync link, this viewer, the view, its label panel and a range-changed handler, and every
 * removed axis is unwired in the same steps. An axis range change re-renders the series plotted on
 * that axis, refreshes the axes that cross it and is passed on through the single axisRangeChanged
 * handler. Tiled zoom pins each axis's extent in prepareAxesForTiledZoom and
 * releaseAxesFromTiledZoom clears it again, and the palette lookups cycle brush collections by
 * index.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.BrushCollection;
import com.lorvotor.Delegate;
import com.lorvotor.DeviceUtils;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.SeriesViewerImplementation;
import com.lorvotor.controls.SeriesViewerView;
import com.lorvotor.controls.charts.visualdata.AxisVisualData;
import com.lorvotor.controls.charts.visualdata.ChartVisualData;
import com.lorvotor.controls.charts.visualdata.SeriesVisualData;
import com.lorvotor.system.EventArgs;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.FrameworkElement;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.media.Brush;

/**
 * Adds an axis collection and chart-level appearance and zoom settings on top of the series viewer
 * base, with the typed view cached in _chartView once the base creates it.
 */
public class XamDataChartImplementation extends SeriesViewerImplementation
{
    /**
     * These names match the literals passed to raisePropertyChanged and matched in
     * propertyUpdatedOverride's switch, but those places repeat the literals instead of using
     * these constants, so a rename must change every copy.
     */
    public static final String ActualWindowScaleHorizontalPropertyName = "ActualWindowScaleHorizontal";
    public static final String ActualWindowScaleVerticalPropertyName = "ActualWindowScaleVertical";
    public static final String AlignsGridLinesToPixelsPropertyName = "AlignsGridLinesToPixels";
    public static final String BrushesPropertyName = "Brushes";
    public static final String DefaultAxisMajorStrokePropertyName = "DefaultAxisMajorStroke";
    public static final String DefaultAxisMinorStrokePropertyName = "DefaultAxisMinorStroke";
    public static final String DefaultAxisStrokePropertyName = "DefaultAxisStroke";
    public static final String GridModePropertyName = "GridMode";
    public static final String HorizontalZoomablePropertyName = "HorizontalZoomable";
    public static final String HorizontalZoombarVisibilityPropertyName = "HorizontalZoombarVisibility";
    public static final String IsSquarePropertyName = "IsSquare";
    public static final String MarkerBrushesPropertyName = "MarkerBrushes";
    public static final String MarkerOutlinesPropertyName = "MarkerOutlines";
    public static final String OutlinesPropertyName = "Outlines";
    public static final String PlotAreaBackgroundContentPropertyName = "PlotAreaBackgroundContent";
    public static final String VerticalZoomablePropertyName = "VerticalZoomable";
    public static final String VerticalZoombarVisibilityPropertyName = "VerticalZoombarVisibility";
    public static final String WindowScaleHorizontalPropertyName = "WindowScaleHorizontal";
    public static final String WindowScaleVerticalPropertyName = "WindowScaleVertical";
    /**
     * Together with the maximum below, this spans the full finite double range.
     */
    public static double decimalMinimumValueAsDouble = -Double.MAX_VALUE;
    public static double decimalMaximumValueAsDouble = Double.MAX_VALUE;
    /**
     * Returns -1 when the series has no viewer or is not indexed. Otherwise it returns one more
     * than the largest getIndex among all series that XamDataChartView.getAllSeries returns for
     * it. For example, indices 0, 2 and 1 give 3. A null series throws at the first check.
     */
    public static int findSeriesIndex(SeriesImplementation series)
    {
        int index = -1;
        // The first test is just series.getSeriesViewer() == null, written as a double negation.
        if (!(series.getSeriesViewer() != null) || !series.getIsIndexed()) return index;
        IEnumerable__1<SeriesImplementation> tempSeries = XamDataChartView.getAllSeries(series);
        // The count check keeps max from running on an empty sequence, so an empty set of series
        // leaves the result at -1.
        if (com.lorvotor.system.iglinq.Enumerable.count(new TypeInfo(SeriesImplementation.class), tempSeries) != 0)
        {
            index = com.lorvotor.system.iglinq.Enumerable.max(new TypeInfo(SeriesImplementation.class), tempSeries, new com.lorvotor.system.Func__2<SeriesImplementation, Integer>() { public Integer invoke(SeriesImplementation s) { return s.getIndex(); }}) + 1;
        }    
        return index;
    }
    /**
     * Subscribing here means every later add, remove or reset of the axes passes through
     * axes_CollectionChanged or axes_CollectionResetting, which do all the axis wiring and
     * unwiring.
     */
    public XamDataChartImplementation()
    {
        this.setDefaultStyleKey(XamDataChartImplementation.class);
        this.getAxes().setCollectionChanged(Delegate.combine(this.getAxes().getCollectionChanged(), new com.lorvotor.system.collections.specialized.NotifyCollectionChangedEventHandler() { public void invoke(Object sender, com.lorvotor.system.collections.specialized.NotifyCollectionChangedEventArgs e) { XamDataChartImplementation.this.axes_CollectionChanged(sender, e); }}));
        this.getAxes().setCollectionResetting(Delegate.combine(this.getAxes().getCollectionResetting(), new com.lorvotor.system.EventHandler__1<EventArgs>() { public void invoke(Object sender, EventArgs e) { XamDataChartImplementation.this.axes_CollectionResetting(sender, e); }}));
    }    
    /**
     * The base class handles its own properties first. This override then adds side effects for
     * the chart's properties, keyed by the same strings the property callbacks raise.
     */
    protected void propertyUpdatedOverride(Object dp, String propertyName, Object oldValue, Object newValue)
    {
        super.propertyUpdatedOverride(dp, propertyName, oldValue, newValue);
        // A Java switch on a null String throws NullPointerException, so an unnamed update returns
        // here.
        if (propertyName == null)
        {
            return;
        }
        switch (propertyName)
        {
            // Copies the requested scale into the actual scale. The setter raises
            // ActualWindowScaleHorizontal, which the case below handles.
            case "WindowScaleHorizontal":
                this.setActualWindowScaleHorizontal(this.getWindowScaleHorizontal());
                break;
            case "WindowScaleVertical":
                this.setActualWindowScaleVertical(this.getWindowScaleVertical());
                break;
            // Either actual scale feeds one updateWindowRect call with both current values, so a
            // change on one axis also passes the unchanged other axis.
            case "ActualWindowScaleHorizontal":
            case "ActualWindowScaleVertical":
                // skip while the window rect update is suspended
                if (!this.getSuspendWindowRect())
                {
                    updateWindowRect(this.fetchActualWindowScaleHorizontal(), this.fetchActualWindowScaleVertical());
                }
    
                break;
            // The view receives the new mode, and every axis then re-renders so its grid lines are
            // drawn for the new mode. getGridZIndex and getSeriesZIndex read the same property.
            case "GridMode":
                ((XamDataChartView)this.getView()).updateGridMode(newValue);
                for (IEnumerator__1<AxisImplementation> axisEnumerator = this.getAxes().getEnumerator(); axisEnumerator.moveNext();)
                {
                    AxisImplementation axis = axisEnumerator.getCurrent();
                    axis.renderAxis();
                }
    
                break;
            // Here the zoom flags only change the visibility of the overview-plus-detail control
            // panel.
            case "HorizontalZoomable":
            case "VerticalZoomable":
                this.updateOverviewPlusDetailPaneControlPanelVisibility();
                break;
            // Re-renders every axis so grid lines are redrawn with the new alignment. This runs
            // only when the old and new values are not the same object.
            case "AlignsGridLinesToPixels":
                if (oldValue != newValue)
                {
                    for (IEnumerator__1<AxisImplementation> axisEnumerator1 = this.getAxes().getEnumerator(); axisEnumerator1.moveNext();)
                    {
                        AxisImplementation axis1 = axisEnumerator1.getCurrent();
                        axis1.renderAxis();
                    }
    
                }
    
                break;
            // Any of the three default strokes makes every axis recompute its actual brushes
            // without a full re-render.
            case "DefaultAxisStroke":
            case "DefaultAxisMajorStroke":
            case "DefaultAxisMinorStroke":
                for (IEnumerator__1<AxisImplementation> axisEnumerator2 = this.getAxes().getEnumerator(); axisEnumerator2.moveNext();)
                {
                    AxisImplementation axis2 = axisEnumerator2.getCurrent();
                    axis2.updateActualBrushes();
                }
    
                break;
        }
    
    }    
    /**
     * Defaults to false. The callback casts the source to this class and forwards the old and new
     * values under "IsSquare". Every dependency property below follows the same pattern with its
     * own name and default. effectiveIsSquare reads this value.
     */
    public static DependencyProperty isSquareProperty = DependencyProperty.register("IsSquare", Boolean.class, XamDataChartImplementation.class, new PropertyMetadata(Boolean.valueOf(false), new PropertyChangedCallback() { public void invoke(DependencyObject src, DependencyPropertyChangedEventArgs e) { com.lorvotor.Caster.dynamicCast(src, XamDataChartImplementation.class).raisePropertyChanged("IsSquare", e.getOldValue(), e.getNewValue()); }}));    
    /**
     * Boxes the value into the property store and returns the argument unchanged, as all the
     * setters here do.
     */
    public boolean setIsSquare(boolean value)
    {
        this.setValue(XamDataChartImplementation.isSquareProperty, Boolean.valueOf(value));
        return value;
    }    
    public boolean getIsSquare()
    {
        return ((Boolean)this.getValue(XamDataChartImplementation.isSquareProperty)).booleanValue();
    }    
    /**
     * Thin wrappers over the actual-scale getters, used when propertyUpdatedOverride rebuilds the
     * window rect.
     */
    public double fetchActualWindowScaleHorizontal()
    {
        return this.getActualWindowScaleHorizontal();
    }    
    public double fetchActualWindowScaleVertical()
    {
        return this.getActualWindowScaleVertical();
    }    
    /**
     * After the base refreshes the actual window, its rect's width and height become the actual
     * scales. A rect of width 0.25 and height 1 gives ActualWindowScaleHorizontal 0.25 and
     * ActualWindowScaleVertical 1.
     */
    protected void updateAcutalWindowProperties()
    {
        super.updateAcutalWindowProperties();
        this.setActualWindowScaleHorizontal(this.getActualWindowRect()._width);
        this.setActualWindowScaleVertical(this.getActualWindowRect()._height);
    }    
    /**
     * Defaults to NaN. propertyUpdatedOverride copies any new value, including NaN, straight into
     * the actual horizontal scale.
     */
    public static DependencyProperty windowScaleHorizontalProperty = DependencyProperty.register("WindowScaleHorizontal", Double.class, XamDataChartImplementation.class, new PropertyMetadata(Double.valueOf(Double.NaN), new PropertyChangedCallback() { public void invoke(DependencyObject src, DependencyPropertyChangedEventArgs e) { com.lorvotor.Caster.dynamicCast(src, XamDataChartImplementation.class).raisePropertyChanged("WindowScaleHorizontal", e.getOldValue(), e.getNewValue()); }}));    
    public double setWindowScaleHorizontal(double value)
    {
        this.setValue(XamDataChartImplementation.windowScaleHorizontalProperty, Double.valueOf(value));
        return value;
    }    
    public double getWindowScaleHorizontal()
    {
        return ((Double)this.getValue(XamDataChartImplementation.windowScaleHorizontalProperty)).doubleValue();
    }    
    /**
     * Vertical counterpart of windowScaleHorizontalProperty, also defaulting to NaN and copied
     * into the actual vertical scale.
     */
    public static DependencyProperty windowScaleVerticalProperty = DependencyProperty.register("WindowScaleVertical", Double.class, XamDataChartImplementation.class, new PropertyMetadata(Double.valueOf(Double.NaN), new PropertyChangedCallback() { public void invoke(DependencyObject src, DependencyPropertyChangedEventArgs e) { com.lorvotor.Caster.dynamicCast(src, XamDataChartImplementation.class).raisePropertyChanged("WindowScaleVertical", e.getOldValue(), e.getNewValue()); }}));    
    public double setWindowScaleVertical(double value)
    {
        this.setValue(XamDataChartImplementation.windowScaleVerticalProperty, Double.valueOf(value));
        return value;
    }    
    public double getWindowScaleVertical()
    {
        return ((Double)this.getValue(XamDataChartImplementation.windowScaleVerticalProperty)).doubleValue();
    }    
    /**
     * A plain field, not a dependency property, starting at 1.0. It changes either through
     * WindowScaleHorizontal or through updateAcutalWindowProperties.
     */
    private double _actualWindowScaleHorizontal = 1.0d;
    /**
     * Raises ActualWindowScaleHorizontal on every call, whether or not the value changed, so each
     * call can reach the window rect update in propertyUpdatedOverride.
     */
    protected double setActualWindowScaleHorizontal(double value)
    {
        double oldValue = this._actualWindowScaleHorizontal;
        this._actualWindowScaleHorizontal = value;
        this.raisePropertyChanged("ActualWindowScaleHorizontal", oldValue, this._actualWindowScaleHorizontal);
        return value;
    }    
    public double getActualWindowScaleHorizontal()
    {
        return this._actualWindowScaleHorizontal;
    }    
    /**
     * Vertical counterpart of _actualWindowScaleHorizontal, also starting at 1.0.
     */
    private double _actualWindowScaleVertical = 1.0d;
    /**
     * Raises ActualWindowScaleVertical on every call, with the same effect as the horizontal
     * setter.
     */
    protected double setActualWindowScaleVertical(double value)
    {
        double oldValue = this._actualWindowScaleVertical;
        this._actualWindowScaleVertical = value;
        this.raisePropertyChanged("ActualWindowScaleVertical", oldValue, this._actualWindowScaleVertical);
        return value;
    }    
    public double getActualWindowScaleVertical()
    {
        return this._actualWindowScaleVertical;
    }    
    /**
     * Zooming on each axis is governed only by the matching Zoomable property.
     */
    public boolean isZoomingHorizontallyEnabled()
    {
        return this.getHorizontalZoomable();
    }    
    public boolean isZoomingVerticallyEnabled()
    {
        return this.getVerticalZoomable();
    }    
    /**
     * Defaults to false. Changes to either Zoomable property refresh the overview-plus-detail
     * control panel in propertyUpdatedOverride.
     */
    public static DependencyProperty horizontalZoomableProperty = DependencyProperty.register("HorizontalZoomable", Boolean.class, XamDataChartImplementation.class, new PropertyMetadata(Boolean.valueOf(false), new PropertyChangedCallback() { public void invoke(DependencyObject src, DependencyPropertyChangedEventArgs e) { com.lorvotor.Caster.dynamicCast(src, XamDataChartImplementation.class).raisePropertyChanged("HorizontalZoomable", e.getOldValue(), e.getNewValue()); }}));    
    public boolean setHorizontalZoomable(boolean value)
    {
        this.setValue(XamDataChartImplementation.horizontalZoomableProperty, Boolean.valueOf(value));
        return value;
    }    
    public boolean getHorizontalZoomable()
    {
        return ((Boolean)this.getValue(XamDataChartImplementation.horizontalZoomableProperty)).booleanValue();
    }    
    public static DependencyProperty verticalZoomableProperty = DependencyProperty.register("VerticalZoomable", Boolean.class, XamDataChartImplementation.class, new PropertyMetadata(Boolean.valueOf(false), new PropertyChangedCallback() { public void invoke(DependencyObject src, DependencyPropertyChangedEventArgs e) { com.lorvotor.Caster.dynamicCast(src, XamDataChartImplementation.class).raisePropertyChanged("VerticalZoomable", e.getOldValue(), e.getNewValue()); }}));    
    public boolean setVerticalZoomable(boolean value)
    {
        this.setValue(XamDataChartImplementation.verticalZoomableProperty, Boolean.valueOf(value));
        return value;
    }    
    public boolean getVerticalZoomable()
    {
        return ((Boolean)this.getValue(XamDataChartImplementation.verticalZoomableProperty)).booleanValue();
    }    
    /**
     * Defaults to COLLAPSED. This class only raises the change and takes no further action on it.
     */
    public static DependencyProperty horizontalZoombarVisibilityProperty = DependencyProperty.register("HorizontalZoombarVisibility", Visibility.class, XamDataChartImplementation.class, new PropertyMetadata(Visibility.COLLAPSED, new PropertyChangedCallback() { public void invoke(DependencyObject src, DependencyPropertyChangedEventArgs e) { com.lorvotor.Caster.dynamicCast(src, XamDataChartImplementation.class).raisePropertyChanged("HorizontalZoombarVisibility", e.getOldValue(), e.getNewValue()); }}));    
    public Visibility setHorizontalZoombarVisibility(Visibility value)
    {
        this.setValue(XamDataChartImplementation.horizontalZoombarVisibilityProperty, value);
        return value;
    }    
    public Visibility getHorizontalZoombarVisibility()
    {
        return (Visibility)this.getValue(XamDataChartImplementation.horizontalZoombarVisibilityProperty);
    }    
    public static DependencyProperty verticalZoombarVisibilityProperty = DependencyProperty.register("VerticalZoombarVisibility", Visibility.class, XamDataChartImplementation.class, new PropertyMetadata(Visibility.COLLAPSED, new PropertyChangedCallback() { public void invoke(DependencyObject src, DependencyPropertyChangedEventArgs e) { com.lorvotor.Caster.dynamicCast(src, XamDataChartImplementation.class).raisePropertyChanged("VerticalZoombarVisibility", e.getOldValue(), e.getNewValue()); }}));    
    public Visibility setVerticalZoombarVisibility(Visibility value)
    {
        this.setValue(XamDataChartImplementation.verticalZoombarVisibilityProperty, value);
        return value;
    }    
    public Visibility getVerticalZoombarVisibility()
    {
        return (Visibility)this.getValue(XamDataChartImplementation.verticalZoombarVisibilityProperty);
    }    
    /**
     * Defaults to BEHINDSERIES. A change updates the view's grid mode and re-renders all axes.
     */
    public static DependencyProperty gridModeProperty = DependencyProperty.register("GridMode", GridMode.class, XamDataChartImplementation.class, new PropertyMetadata(GridMode.BEHINDSERIES, new PropertyChangedCallback() { public void invoke(DependencyObject src, DependencyPropertyChangedEventArgs e) { com.lorvotor.Caster.dynamicCast(src, XamDataChartImplementation.class).raisePropertyChanged("GridMode", e.getOldValue(), e.getNewValue()); }}));    
    public GridMode setGridMode(GridMode value)
    {
        this.setValue(XamDataChartImplementation.gridModeProperty, value);
        return value;
    }    
    public GridMode getGridMode()
    {
        return (GridMode)this.getValue(XamDataChartImplementation.gridModeProperty);
    }    
    /**
     * Defaults to false. A change re-renders all axes when the old and new values differ.
     */
    public static DependencyProperty alignsGridLinesToPixelsProperty = DependencyProperty.register("AlignsGridLinesToPixels", Boolean.class, XamDataChartImplementation.class, new PropertyMetadata(Boolean.valueOf(false), new PropertyChangedCallback() { public void invoke(DependencyObject src, DependencyPropertyChangedEventArgs e) { com.lorvotor.Caster.dynamicCast(src, XamDataChartImplementation.class).raisePropertyChanged("AlignsGridLinesToPixels", e.getOldValue(), e.getNewValue()); }}));    
    public boolean setAlignsGridLinesToPixels(boolean value)
    {
        this.setValue(XamDataChartImplementation.alignsGridLinesToPixelsProperty, Boolean.valueOf(value));
        return value;
    }    
    public boolean getAlignsGridLinesToPixels()
    {
        return ((Boolean)this.getValue(XamDataChartImplementation.alignsGridLinesToPixelsProperty)).booleanValue();
    }    
    /**
     * Defaults to null. While this is null or empty, getBrushByIndex returns null.
     */
    public static DependencyProperty brushesProperty = DependencyProperty.register("Brushes", BrushCollection.class, XamDataChartImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() { public void invoke(DependencyObject src, DependencyPropertyChangedEventArgs e) { com.lorvotor.Caster.dynamicCast(src, XamDataChartImplementation.class).raisePropertyChanged("Brushes", e.getOldValue(), e.getNewValue()); }}));    
    public BrushCollection setBrushes(BrushCollection value)
    {
        this.setValue(XamDataChartImplementation.brushesProperty, value);
        return value;
    }    
    public BrushCollection getBrushes()
    {
        return (BrushCollection)this.getValue(XamDataChartImplementation.brushesProperty);
    }    
    /**
     * Marker palette, read cyclically by getMarkerBrushByIndex. Defaults to null.
     */
    public static DependencyProperty markerBrushesProperty = DependencyProperty.register("MarkerBrushes", BrushCollection.class, XamDataChartImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() { public void invoke(DependencyObject src, DependencyPropertyChangedEventArgs e) { com.lorvotor.Caster.dynamicCast(src, XamDataChartImplementation.class).raisePropertyChanged("MarkerBrushes", e.getOldValue(), e.getNewValue()); }}));    
    public BrushCollection setMarkerBrushes(BrushCollection value)
    {
        this.setValue(XamDataChartImplementation.markerBrushesProperty, value);
        return value;
    }    
    public BrushCollection getMarkerBrushes()
    {
        return (BrushCollection)this.getValue(XamDataChartImplementation.markerBrushesProperty);
    }    
    /**
     * Outline palette, read cyclically by getOutlineByIndex. Defaults to null.
     */
    public static DependencyProperty outlinesProperty = DependencyProperty.register("Outlines", BrushCollection.class, XamDataChartImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() { public void invoke(DependencyObject src, DependencyPropertyChangedEventArgs e) { com.lorvotor.Caster.dynamicCast(src, XamDataChartImplementation.class).raisePropertyChanged("Outlines", e.getOldValue(), e.getNewValue()); }}));    
    public BrushCollection setOutlines(BrushCollection value)
    {
        this.setValue(XamDataChartImplementation.outlinesProperty, value);
        return value;
    }    
    public BrushCollection getOutlines()
    {
        return (BrushCollection)this.getValue(XamDataChartImplementation.outlinesProperty);
    }    
    /**
     * Marker outline palette, read cyclically by getMarkerOutlineByIndex. Defaults to null.
     */
    public static DependencyProperty markerOutlinesProperty = DependencyProperty.register("MarkerOutlines", BrushCollection.class, XamDataChartImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() { public void invoke(DependencyObject src, DependencyPropertyChangedEventArgs e) { com.lorvotor.Caster.dynamicCast(src, XamDataChartImplementation.class).raisePropertyChanged("MarkerOutlines", e.getOldValue(), e.getNewValue()); }}));    
    public BrushCollection setMarkerOutlines(BrushCollection value)
    {
        this.setValue(XamDataChartImplementation.markerOutlinesProperty, value);
        return value;
    }    
    public BrushCollection getMarkerOutlines()
    {
        return (BrushCollection)this.getValue(XamDataChartImplementation.markerOutlinesProperty);
    }    
    /**
     * The three default axis strokes default to null. A change to any of them makes each axis
     * update its actual brushes.
     */
    public static DependencyProperty defaultAxisStrokeProperty = DependencyProperty.register("DefaultAxisStroke", Brush.class, XamDataChartImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() { public void invoke(DependencyObject src, DependencyPropertyChangedEventArgs e) { com.lorvotor.Caster.dynamicCast(src, XamDataChartImplementation.class).raisePropertyChanged("DefaultAxisStroke", e.getOldValue(), e.getNewValue()); }}));    
    public Brush setDefaultAxisStroke(Brush value)
    {
        this.setValue(XamDataChartImplementation.defaultAxisStrokeProperty, value);
        return value;
    }    
    public Brush getDefaultAxisStroke()
    {
        return (Brush)this.getValue(XamDataChartImplementation.defaultAxisStrokeProperty);
    }    
    public static DependencyProperty defaultAxisMajorStrokeProperty = DependencyProperty.register("DefaultAxisMajorStroke", Brush.class, XamDataChartImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() { public void invoke(DependencyObject src, DependencyPropertyChangedEventArgs e) { com.lorvotor.Caster.dynamicCast(src, XamDataChartImplementation.class).raisePropertyChanged("DefaultAxisMajorStroke", e.getOldValue(), e.getNewValue()); }}));    
    public Brush setDefaultAxisMajorStroke(Brush value)
    {
        this.setValue(XamDataChartImplementation.defaultAxisMajorStrokeProperty, value);
        return value;
    }    
    public Brush getDefaultAxisMajorStroke()
    {
        return (Brush)this.getValue(XamDataChartImplementation.defaultAxisMajorStrokeProperty);
    }    
    public static DependencyProperty defaultAxisMinorStrokeProperty = DependencyProperty.register("DefaultAxisMinorStroke", Brush.class, XamDataChartImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() { public void invoke(DependencyObject src, DependencyPropertyChangedEventArgs e) { com.lorvotor.Caster.dynamicCast(src, XamDataChartImplementation.class).raisePropertyChanged("DefaultAxisMinorStroke", e.getOldValue(), e.getNewValue()); }}));    
    public Brush setDefaultAxisMinorStroke(Brush value)
    {
        this.setValue(XamDataChartImplementation.defaultAxisMinorStrokeProperty, value);
        return value;
    }    
    public Brush getDefaultAxisMinorStroke()
    {
        return (Brush)this.getValue(XamDataChartImplementation.defaultAxisMinorStrokeProperty);
    }    
    /**
     * This class creates the collection once and never reassigns it, so the handlers the
     * constructor attaches to it stay attached for the chart's lifetime.
     */
    private AxisCollection axes = new AxisCollection();
    public AxisCollection getAxes()
    {
        return this.axes;
    }    
    /**
     * Removed axes are unwired first: provider and viewer cleared, data source removed, view and
     * label panel detached, range handler removed, and their series re-rendered without animation.
     * Added axes are then wired in the opposite sense. A replace event carries both old and new
     * items, so it goes through both halves in that order. The thumbnail is notified once at the
     * end.
     */
    private void axes_CollectionChanged(Object sender, com.lorvotor.system.collections.specialized.NotifyCollectionChangedEventArgs e)
    {
        if (e.getOldItems() != null)
        {
            for (com.lorvotor.system.collections.IEnumerator oldEnumerator = e.getOldItems().getEnumeratorObject(); oldEnumerator.moveNext();)
            {
                AxisImplementation axis = (AxisImplementation)oldEnumerator.getCurrentObject();
                // A null entry in the event's item lists is skipped rather than unwired.
                if (axis != null)
                {
                    axis.setFastItemsSourceProvider(null);
                    axis.setSeriesViewer(null);
                    removeDataSource(axis);
                    this.getView().removeAxis(axis);
                    axis.setRangeChanged(Delegate.remove(axis.getRangeChanged(), new AxisRangeChangedEventHandler() { public void invoke(Object sender, AxisRangeChangedEventArgs e) { XamDataChartImplementation.this.axis_RangeChanged(sender, e); }}));
                    this.getView().removeLabelPanel(axis);
                    // Series plotted against the removed axis are re-rendered without animation so
                    // they redraw without it.
                    if (axis.getSeries() != null)
                    {
                        for (IEnumerator__1<SeriesImplementation> seriesEnumerator = axis.directSeries().getEnumerator(); seriesEnumerator.moveNext();)
                        {
                            SeriesImplementation series = seriesEnumerator.getCurrent();
                            series.renderSeries(false);
                        }
    
                    }    
                }    
            }    
            // Zoom resets only when the last axis has gone, not on every removal.
            if (this.getAxes().getCount() == 0)
            {
                resetZoom();
            }    
        }    
        if (e.getNewItems() != null)
        {
            for (com.lorvotor.system.collections.IEnumerator newEnumerator = e.getNewItems().getEnumeratorObject(); newEnumerator.moveNext();)
            {
                AxisImplementation intermediateAxis = (AxisImplementation)newEnumerator.getCurrentObject();
                if (intermediateAxis != null)
                {
                    // Each new axis gets its data source and sync link before it is attached to
                    // the view, and its label panel is added last.
                    updateDataSourceFor(intermediateAxis);
                    intermediateAxis.setFastItemsSourceProvider(this.getActualSyncLink());
                    intermediateAxis.setSeriesViewer(this);
                    this.getView().attachAxis(intermediateAxis);
                    intermediateAxis.setRangeChanged(Delegate.combine(intermediateAxis.getRangeChanged(), new AxisRangeChangedEventHandler() { public void invoke(Object sender, AxisRangeChangedEventArgs e) { XamDataChartImplementation.this.axis_RangeChanged(sender, e); }}));
                    this.getView().addLabelPanel(intermediateAxis);
                }    
            }    
        }    
        this.notifyThumbnailAppearanceChanged();
    }    
    /**
     * Reads this.getAxes() as it runs, so the axes must still be in the collection when this
     * fires. It gathers each distinct series from every axis and from the chart and unwires every
     * axis the same way as a removal. Each gathered series is then re-rendered once without
     * animation.
     */
    private void axes_CollectionResetting(Object sender, EventArgs e)
    {
        List__1<SeriesImplementation> oldSeries = new List__1<SeriesImplementation>(new TypeInfo(SeriesImplementation.class));
        for (IEnumerator__1<AxisImplementation> axisEnumerator = this.getAxes().getEnumerator(); axisEnumerator.moveNext();)
        {
            AxisImplementation axis = axisEnumerator.getCurrent();
            if (axis.getSeries() != null)
            {
                for (IEnumerator__1<SeriesImplementation> seriesEnumerator = axis.directSeries().getEnumerator(); seriesEnumerator.moveNext();)
                {
                    SeriesImplementation series = seriesEnumerator.getCurrent();
                    // List__1.contains keeps a series that is shared by several axes from being
                    // collected and rendered twice.
                    if (!oldSeries.contains(series))
                    {
                        oldSeries.add(series);
                    }    
                }    
            }    
            axis.setFastItemsSourceProvider(null);
            axis.setSeriesViewer(null);
            removeDataSource(axis);
            this.getView().removeAxis(axis);
            axis.setRangeChanged(Delegate.remove(axis.getRangeChanged(), new AxisRangeChangedEventHandler() { public void invoke(Object sender, AxisRangeChangedEventArgs e) { XamDataChartImplementation.this.axis_RangeChanged(sender, e); }}));
            this.getView().removeLabelPanel(axis);
            resetZoom();
        }    
        // Chart series that belong to no axis are added as well, so every series is redrawn after
        // the reset.
        for (IEnumerator__1<SeriesImplementation> chartSeriesEnumerator = this.getSeries().getEnumerator(); chartSeriesEnumerator.moveNext();)
        {
            SeriesImplementation chartSeries = chartSeriesEnumerator.getCurrent();
            if (!oldSeries.contains(chartSeries))
            {
                oldSeries.add(chartSeries);
            }    
        }    
        for (IEnumerator__1<SeriesImplementation> seriesEnumerator1 = oldSeries.getEnumerator(); seriesEnumerator1.moveNext();)
        {
            SeriesImplementation series1 = seriesEnumerator1.getCurrent();
            series1.renderSeries(false);
        }    
    }    
    /**
     * Holds a single handler. The setter replaces it rather than combining it with the current
     * one, and the field is also public.
     */
    public DataChartAxisRangeChangedEventHandler axisRangeChanged = null;
    public void setAxisRangeChanged(DataChartAxisRangeChangedEventHandler axisHandler)
    {
        this.axisRangeChanged = axisHandler;
    }    
    public DataChartAxisRangeChangedEventHandler getAxisRangeChanged()
    {
        return this.axisRangeChanged;
    }    
    /**
     * Senders that do not cast to an axis are ignored. For an axis, the external handler receives
     * the old and new minimum and maximum. The crossing axis is refreshed before the axis itself,
     * and the series on that axis are re-rendered. Finally, other axes that cross this axis are
     * refreshed.
     */
    private void axis_RangeChanged(Object sender, AxisRangeChangedEventArgs args)
    {
        AxisImplementation targetAxis = com.lorvotor.Caster.dynamicCast(sender, AxisImplementation.class);
        if (targetAxis != null)
        {
            this.notifyThumbnailAppearanceChanged();
            if (this.getAxisRangeChanged() != null)
            {
                this.getAxisRangeChanged().invoke(this, new ChartAxisRangeChangedEventArgs(this, targetAxis, args.getOldMinimumValue(), args.getMinimumValue(), args.getOldMaximumValue(), args.getMaximumValue()));
            }    
            if (targetAxis.getCrossingAxis() != null)
            {
                targetAxis.getCrossingAxis().refresh();
            }    
            targetAxis.refresh();
            // Series animate only if the chart asks for it. For example, with the setting false
            // and a category axis as sender, animate still becomes true.
            boolean animate = this.getAnimateSeriesWhenAxisRangeChanges();
            //but category axis is always animated  
            if (com.lorvotor.Caster.dynamicCast(targetAxis, CategoryAxisBaseImplementation.class) != null)
            {
                animate = true;
            }    
            // Each directly bound series is marked thumbnail-dirty before it renders, and a
            // thumbnail change is signalled for each one.
            for (IEnumerator__1<SeriesImplementation> seriesEnumerator = targetAxis.directSeries().getEnumerator(); seriesEnumerator.moveNext();)
            {
                SeriesImplementation series = seriesEnumerator.getCurrent();
                series.setThumbnailDirty(true);
                this.notifyThumbnailAppearanceChanged();
                series.renderSeries(animate);
            }    
            // This loop walks the series of the axis's own viewer, not only the axis's direct
            // series, and passes each one to onValueOverlayRangeChanged.
            for (IEnumerator__1<SeriesImplementation> seriesEnumerator1 = targetAxis.getSeriesViewer().getSeries().getEnumerator(); seriesEnumerator1.moveNext();)
            {
                SeriesImplementation series1 = seriesEnumerator1.getCurrent();
                XamDataChartImplementation.onValueOverlayRangeChanged(targetAxis, animate, series1);
            }    
            for (IEnumerator__1<AxisImplementation> axisEnumerator = this.getAxes().getEnumerator(); axisEnumerator.moveNext();)
            {
                AxisImplementation axis = axisEnumerator.getCurrent();
                // Refreshes the axes that use the changed axis as their crossing axis. The changed
                // axis itself is skipped because it was refreshed above.
                if (axis != targetAxis && axis.getCrossingAxis() != null)
                {
                    if (axis.getCrossingAxis() == targetAxis)
                    {
                        axis.refresh();
                    }    
                }    
            }    
        }    
    }    
    private static void onValueOverlayRangeChanged(AxisImplementation targetAxis, boolean animate, SeriesImplementation series)
    {
    }    
    /**
     * After the base switches links, each axis is pointed at the new actual sync link and given
     * this chart as its viewer again, as when it was added.
     */
    public void updateSyncLink(SyncLink oldLink, SyncLink newLink)
    {
        super.updateSyncLink(oldLink, newLink);
        if (this.getAxes() != null)
        {
            for (IEnumerator__1<AxisImplementation> axisEnumerator = this.getAxes().getEnumerator(); axisEnumerator.moveNext();)
            {
                AxisImplementation axis = axisEnumerator.getCurrent();
                axis.setFastItemsSourceProvider(this.getActualSyncLink());
                axis.setSeriesViewer(this);
            }    
        }    
    }    
    /**
     * BEFORESERIES gives the grid 2 and the series 1. Any other mode, including the default
     * BEHINDSERIES, gives the grid 1 and the series 2. The two values always differ.
     */
    public int getGridZIndex()
    {
        return this.getGridMode() == GridMode.BEFORESERIES ? 2 : 1;
    }    
    public int getSeriesZIndex()
    {
        return this.getGridMode() == GridMode.BEFORESERIES ? 1 : 2;
    }    
    /**
     * The view restyles first. Every axis then re-renders without animation, and each series
     * refreshes its legend visual before it re-renders.
     */
    public void styleUpdated()
    {
        this.getView().styleUpdated();
        for (IEnumerator__1<AxisImplementation> axisEnumerator = this.getAxes().getEnumerator(); axisEnumerator.moveNext();)
        {
            AxisImplementation axis = axisEnumerator.getCurrent();
            axis.renderAxis(false);
        }    
        for (IEnumerator__1<SeriesImplementation> seriesEnumerator = this.getSeries().getEnumerator(); seriesEnumerator.moveNext();)
        {
            SeriesImplementation series = seriesEnumerator.getCurrent();
            series.getView().updateLegendItemVisual();
            series.renderSeries(false);
        }    
    }    
    /**
     * This and getFont and getAxisLineBrush read from _chartView, which stays null until
     * onViewCreated sets it.
     */
    public Brush getFontBrush()
    {
        return this.getChartView().getFontBrush();
    }    
    /**
     * Typed copy of the base view, so chart-only view methods can be called without casting each
     * time.
     */
    private XamDataChartView _chartView;
    public XamDataChartView setChartView(XamDataChartView value)
    {
        this._chartView = value;
        return value;
    }    
    public XamDataChartView getChartView()
    {
        return this._chartView;
    }    
    /**
     * The axes are copied into a separate list first, because removing them while indexing the
     * live collection would shift the remaining indices. Category axes also drop their named data
     * source and items source. Every axis then has its context cleared with provideContext(null,
     * null).
     */
    protected void destroyOverride()
    {
        super.destroyOverride();
        List__1<AxisImplementation> axesToDestroy = new List__1<AxisImplementation>(new TypeInfo(AxisImplementation.class));
        for (int i = 0; i < this.getAxes().getCount(); i++)
        {
            axesToDestroy.add(this.getAxes().inner[i]);
        }    
        for (int i1 = 0; i1 < axesToDestroy.getCount(); i1++)
        {
            this.getAxes().remove(axesToDestroy.inner[i1]);
            if (com.lorvotor.Caster.dynamicCast(axesToDestroy.inner[i1], CategoryAxisBaseImplementation.class) != null)
            {
                CategoryAxisBaseImplementation cat = (CategoryAxisBaseImplementation)axesToDestroy.inner[i1];
                this.removeSpecificDataSource(cat.getName(), true);
                cat.setItemsSource(null);
            }    
    
            axesToDestroy.inner[i1].provideContext(null, null);
        }    
    }    
    public String getFont()
    {
        return this.getChartView().getFont();
    }    
    public Brush getAxisLineBrush()
    {
        return this.getChartView().getAxisLineBrush();
    }    
    /**
     * Axes are redrawn without animation before the base refreshes the remaining content.
     */
    protected void refreshAllContentAfterTiledZoom()
    {
        for (int i = 0; i < this.axes.getCount(); i++)
        {
            this.axes.inner[i].renderAxis(false);
        }    
    
        super.refreshAllContentAfterTiledZoom();
    }    
    public static DependencyProperty plotAreaBackgroundContentProperty = DependencyProperty.register("PlotAreaBackgroundContent", FrameworkElement.class, XamDataChartImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() { public void invoke(DependencyObject src, DependencyPropertyChangedEventArgs e) { com.lorvotor.Caster.dynamicCast(src, XamDataChartImplementation.class).raisePropertyChanged("PlotAreaBackgroundContent", e.getOldValue(), e.getNewValue()); }}));    
    public FrameworkElement setPlotAreaBackgroundContent(FrameworkElement value)
    {
        this.setValue(XamDataChartImplementation.plotAreaBackgroundContentProperty, value);
        return value;
    }    
    public FrameworkElement getPlotAreaBackgroundContent()
    {
        return (FrameworkElement)this.getValue(XamDataChartImplementation.plotAreaBackgroundContentProperty);
    }    
    /**
     * Exports the axes in collection order, then the series, then the name, the device DIP scaling
     * ratio, the title data and the view's own chart data, all into one ChartVisualData.
     */
    public ChartVisualData exportVisualData()
    {
        ChartVisualData cvd = new ChartVisualData();
        for (int i = 0; i < this.getAxes().getCount(); i++)
        {
            AxisVisualData avd = this.getAxes().inner[i].exportVisualData();
            cvd.getAxes().add(avd);
        }    
    
        for (int i1 = 0; i1 < this.getSeries().getCount(); i1++)
        {
            SeriesVisualData svd = this.getSeries().inner[i1].exportVisualData();
            cvd.getSeries().add(svd);
        }    
    
        cvd.setName(this.getName());
        cvd.setDipScalingRatio(DeviceUtils.getDIPScalingRatio());
        this.exportTitleData(cvd);
        this.getView().exportChartData(cvd);
        return cvd;
    }    
    /**
     * Pins each axis's extent so label space does not change during a tiled zoom. A label panel
     * extent of 34.5 pins 34.5, and a NaN extent falls back to 50.
     */
    protected void prepareAxesForTiledZoom()
    {
        super.prepareAxesForTiledZoom();
        for (int i = 0; i < this.getAxes().getCount(); i++)
        {
            AxisImplementation currentAxis = this.getAxes().inner[i];
            // fall back to a fixed extent when the label panel has none
            double extent = 50.0d;
            if (!Double.isNaN(currentAxis.getLabelPanel().getExtent()))
            {
                extent = currentAxis.getLabelPanel().getExtent();
            }    
            currentAxis.setExtentOverride(extent);
        }    
    }    
    /**
     * Setting the override back to NaN removes the pin. Labels are marked invalid so the re-render
     * rebuilds them at the free extent.
     */
    protected void releaseAxesFromTiledZoom()
    {
        super.releaseAxesFromTiledZoom();
        for (int i = 0; i < this.getAxes().getCount(); i++)
        {
            AxisImplementation currentAxis = this.getAxes().inner[i];
            currentAxis.setExtentOverride(Double.NaN);
            currentAxis.setMustInvalidateLabels(true);
            currentAxis.renderAxis(false);
        }    
    }    
    /**
     * This chart always asks for automatic margins.
     */
    public boolean shouldAddAutoMargins()
    {
        return true;
    }    
    /**
     * Axes get their data sources refreshed only when the chart manages data sources, and always
     * after the base has updated its own.
     */
    protected void updateDataSources()
    {
        super.updateDataSources();
        if (this.getManageDataSources())
        {
            for (IEnumerator__1<AxisImplementation> axisEnumerator = this.getAxes().getEnumerator(); axisEnumerator.moveNext();)
            {
                AxisImplementation axis = axisEnumerator.getCurrent();
                updateDataSourceFor(axis);
            }    
    
        }    
    }    
    /**
     * Uses the main Brushes palette.
     */
    public Brush getBrushByIndex(int i)
    {
        return this.getBrushByIndex(i, this.getBrushes());
    }    
    /**
     * Cycles through the palette. With 3 brushes, i = 7 gives 7 % 3 = 1, the second brush. A null
     * or empty collection gives null. Requires i >= 0, since Java's % keeps the sign of i.
     */
    private Brush getBrushByIndex(int i, BrushCollection brushes)
    {
        return brushes != null && brushes.getCount() > 0 ? brushes.getItem(i % brushes.getCount()) : null;
    }    
    /**
     * The marker brush, marker outline and outline lookups use the same cycling, each over its own
     * collection.
     */
    public Brush getMarkerBrushByIndex(int i)
    {
        return this.getBrushByIndex(i, this.getMarkerBrushes());
    }    
    public Brush getMarkerOutlineByIndex(int i)
    {
        return this.getBrushByIndex(i, this.getMarkerOutlines());
    }    
    public Brush getOutlineByIndex(int i)
    {
        return this.getBrushByIndex(i, this.getOutlines());
    }    
    /**
     * An explicit IsSquare wins. Otherwise the chart is square whenever it holds polar or radial
     * content.
     */
    public boolean effectiveIsSquare()
    {
        return this.getIsSquare() ? true : hasPolarOrRadial();
    }    
    /**
     * True if any series is radial or polar based. Otherwise true if any axis is a numeric angle,
     * numeric radius or category angle axis. The axes are checked only when no series matches, and
     * an empty chart gives false.
     */
    private boolean hasPolarOrRadial()
    {
        boolean result = true;
        if (!com.lorvotor.system.iglinq.Enumerable.any(new TypeInfo(SeriesImplementation.class), com.lorvotor.system.iglinq.Enumerable.where(new TypeInfo(SeriesImplementation.class), this.getSeries(), new com.lorvotor.system.Func__2<SeriesImplementation, Boolean>() { public Boolean invoke(SeriesImplementation series) { return com.lorvotor.Caster.dynamicCast(series, RadialBaseImplementation.class) != null || com.lorvotor.Caster.dynamicCast(series, PolarBaseImplementation.class) != null ? Boolean.valueOf(true) : Boolean.valueOf(false); }})))
        {
            if (!com.lorvotor.system.iglinq.Enumerable.any(new TypeInfo(AxisImplementation.class), com.lorvotor.system.iglinq.Enumerable.where(new TypeInfo(AxisImplementation.class), this.getAxes(), new com.lorvotor.system.Func__2<AxisImplementation, Boolean>() { public Boolean invoke(AxisImplementation axis) { return com.lorvotor.Caster.dynamicCast(axis, NumericAngleAxisImplementation.class) != null || com.lorvotor.Caster.dynamicCast(axis, NumericRadiusAxisImplementation.class) != null || com.lorvotor.Caster.dynamicCast(axis, CategoryAngleAxisImplementation.class) != null ? Boolean.valueOf(true) : Boolean.valueOf(false); }})))
            {
                result = false;
            }    
    
        }    
    
        return result;
    }    
    /**
     * Supplies the chart-specific view. onViewCreated then caches it in its typed form.
     */
    protected SeriesViewerView createView()
    {
        return new XamDataChartView(this);
    }    
    /**
     * The cast relies on the view being the XamDataChartView made by createView. The base handles
     * the view first, and the typed reference is then stored for getChartView.
     */
    protected void onViewCreated(SeriesViewerView view)
    {
        super.onViewCreated(view);
        this.setChartView((XamDataChartView)view);
    }    
}
