/*
 * Builds highlight visuals for the category item at the layer's current position on chart series,
 * drawn as either a marker or a band rectangle. prepareFrame clears the frame, picks the target
 * series or every valid series, and passes each to prepareSeries. prepareSeries chooses the point
 * or band path and calls preparePoint or prepareRect, which store entries in the frame keyed by
 * the series hash code. renderFrame then turns those entries into pooled marker controls and
 * rectangles through renderPoint and renderRect. onViewCreated must run first, because the prepare
 * and render steps read the item view it stores.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.Pool__1;
import com.lorvotor.system.Point;
import com.lorvotor.system.Tuple__2;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.uicore.ContentControl;
import com.lorvotor.system.uicore.DataTemplate;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.shapes.Rectangle;

/**
 * Component/UI-Implementation that enables developers to specify how elements associated with a category series item should be highlighted. The target series may be any series that implements IHasCategoryAxis.
 */
public class CategoryItemHighlightLayerImplementation extends AnnotationLayerImplementation {
    /**
     * Gets or sets how to create highlight bands when the $HighlightType property is set to Band.
     */
    public static final String BandHighlightWidthPropertyName = "BandHighlightWidth";
    
    /**
     * Gets or sets what type of highlighting to perform.
     */
    public static final String HighlightTypePropertyName = "HighlightType";
    
    /**
     * Gets or sets the marker template to show at the current frame.
     */
    public static final String MarkerTemplatePropertyName = "MarkerTemplate";
    
    /**
     * Gets or sets whether to always skip unknown values or not.
     */
    public static final String SkipUnknownValuesPropertyName = "SkipUnknownValues";
    
    /**
     * Gets or sets which series to highlight.
     */
    public static final String TargetSeriesPropertyName = "TargetSeries";
    
    /**
     * Gets or sets whether or not to update the highlight based on interpolation of the time axis.
     */
    public static final String UseInterpolationPropertyName = "UseInterpolation";
    
    /**
     * Each registered property forwards changes to raisePropertyChanged with its own name and the
     * old and new values. Defaults here and below are: no target series, interpolation off,
     * highlight type AUTO, no marker template, band width 10.0 and skipping unknown values on.
     */
    public static DependencyProperty targetSeriesProperty = DependencyProperty.register("TargetSeries", SeriesImplementation.class, CategoryItemHighlightLayerImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {
        public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) {
            ((CategoryItemHighlightLayerImplementation)sender).raisePropertyChanged("TargetSeries", e.getOldValue(), e.getNewValue());
        }
    }));
	
        
    public static DependencyProperty useInterpolationProperty = DependencyProperty.register("UseInterpolation", Boolean.class, CategoryItemHighlightLayerImplementation.class, new PropertyMetadata(Boolean.valueOf(false), new PropertyChangedCallback() {
        public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) {
            ((CategoryItemHighlightLayerImplementation)sender).raisePropertyChanged("UseInterpolation", e.getOldValue(), e.getNewValue());
        }
    }));
	
        
    public static DependencyProperty highlightTypeProperty = DependencyProperty.register("HighlightType", CategoryItemHighlightType.class, CategoryItemHighlightLayerImplementation.class, new PropertyMetadata(CategoryItemHighlightType.AUTO, new PropertyChangedCallback() {
        public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) {
            ((CategoryItemHighlightLayerImplementation)sender).raisePropertyChanged("HighlightType", e.getOldValue(), e.getNewValue());
        }
    }));
	
        
    public static DependencyProperty markerTemplateProperty = DependencyProperty.register("MarkerTemplate", DataTemplate.class, CategoryItemHighlightLayerImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {
        public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) {
            ((CategoryItemHighlightLayerImplementation)sender).raisePropertyChanged("MarkerTemplate", e.getOldValue(), e.getNewValue());
        }
    }));
	
        
    public static DependencyProperty bandHighlightWidthProperty = DependencyProperty.register("BandHighlightWidth", Double.class, CategoryItemHighlightLayerImplementation.class, new PropertyMetadata(Double.valueOf(10.0), new PropertyChangedCallback() {
        public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) {
            ((CategoryItemHighlightLayerImplementation)sender).raisePropertyChanged("BandHighlightWidth", e.getOldValue(), e.getNewValue());
        }
    }));
	
        
    public static DependencyProperty skipUnknownValuesProperty = DependencyProperty.register("SkipUnknownValues", Boolean.class, CategoryItemHighlightLayerImplementation.class, new PropertyMetadata(Boolean.valueOf(true), new PropertyChangedCallback() {
        public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) {
            ((CategoryItemHighlightLayerImplementation)sender).raisePropertyChanged("SkipUnknownValues", e.getOldValue(), e.getNewValue());
        }
    }));
	
    /**
     * Set by onViewCreated. It supplies the lightened brushes, the visual pools and the
     * positioning helpers, so it must be non-null before any frame is prepared or rendered.
     */
    private CategoryItemHighlightLayerView _itemView;
    /**
     * Copies of property values kept by propertyUpdatedOverride. renderPoint reads the two
     * booleans, and prepareSeries uses the width as the band size for MODE0 series.
     */
    private boolean _useInterpolation;
    private boolean _skipUnknownValues;
    private double _mode0HighlightWidth;
    
    
    /**
     * Initializes a new instance of the CategoryItemHighlightLayerImplementation class.
     */
    public CategoryItemHighlightLayerImplementation() {
        // Seeded with the same values as the property defaults, so the copies agree with the
        // getters before any property changes.
        _useInterpolation = false;
        _skipUnknownValues = true;
        _mode0HighlightWidth = 10.0;
    
        // All three frames are CategoryItemHighlightLayerFrame instances because prepareFrame and
        // renderFrame cast the frame they receive to that type.
        CategoryItemHighlightLayerFrame previousFrame = new CategoryItemHighlightLayerFrame();
        CategoryItemHighlightLayerFrame currentFrame = new CategoryItemHighlightLayerFrame();
        CategoryItemHighlightLayerFrame transitionFrame = new CategoryItemHighlightLayerFrame();
        setPreviousFrame(previousFrame);
        setCurrentFrame(currentFrame);
        setTransitionFrame(transitionFrame);
        setDefaultStyleKey(CategoryItemHighlightLayerImplementation.class);
    }
    
    /**
     * Creates a new SeriesView for this series implementation.
     */
    protected SeriesView createView() {
        // onViewCreated later casts the created view to CategoryItemHighlightLayerView, which
        // relies on this method returning that type.
        return new CategoryItemHighlightLayerView(this);
    }
    
    /**
     * An event that is raised when the SeriesView has been created.
     */
    public void onViewCreated(SeriesView view) {
        super.onViewCreated(view);
        // Keeps the typed view so preparePoint, prepareRect and renderFrame can reach its brushes
        // and pools without casting again.
        setItemView((CategoryItemHighlightLayerView)view);
    }
    
    protected CategoryItemHighlightLayerView setItemView(CategoryItemHighlightLayerView value) {
        this._itemView = value;
        return value;
    }
    
    protected CategoryItemHighlightLayerView getItemView() {
        return this._itemView;
    }
    
	
    /**
     * Gets or sets which series to highlight.
     * <p>
     * Null implies any series.
     * </p>
     */
    public SeriesImplementation setTargetSeries(SeriesImplementation value) {
        // Passing null clears the target, and prepareFrame then falls back to scanning all series
        // of the viewer.
        setValue(targetSeriesProperty, value);
        return value;
    }
	
    public SeriesImplementation getTargetSeries() {
        return (SeriesImplementation)getValue(targetSeriesProperty);
    }
	
	
    /**
     * Gets or sets whether or not to update the highlight based on interpolation of the time axis.
     */
    public boolean setUseInterpolation(boolean value) {
        setValue(useInterpolationProperty, value);
        return value;
    }
	
    public boolean getUseInterpolation() {
        // The stored value is boxed as a Boolean, so the unchecked cast unboxes it to the
        // primitive.
        return (boolean)getValue(useInterpolationProperty);
    }
	
	
    /**
     * Gets or sets what type of highlighting to perform.
     */
    public CategoryItemHighlightType setHighlightType(CategoryItemHighlightType value) {
        setValue(highlightTypeProperty, value);
        return value;
    }
	
    public CategoryItemHighlightType getHighlightType() {
        return (CategoryItemHighlightType)getValue(highlightTypeProperty);
    }
	
	
    /**
     * Gets or sets the marker template to show at the current frame.
     */
    public DataTemplate setMarkerTemplate(DataTemplate value) {
        setValue(markerTemplateProperty, value);
        return value;
    }
	
    public DataTemplate getMarkerTemplate() {
        return (DataTemplate)getValue(markerTemplateProperty);
    }
	
	
    /**
     * Gets or sets how to create highlight bands when the $HighlightType property is set to Band.
     */
    public double setBandHighlightWidth(double value) {
        setValue(bandHighlightWidthProperty, value);
        return value;
    }
	
    public double getBandHighlightWidth() {
        return (double)getValue(bandHighlightWidthProperty);
    }
	
	
    /**
     * Gets or sets whether to always skip unknown values or not.
     */
    public boolean setSkipUnknownValues(boolean value) {
        setValue(skipUnknownValuesProperty, value);
        return value;
    }
	
    public boolean getSkipUnknownValues() {
        return (boolean)getValue(skipUnknownValuesProperty);
    }
    
    @Override
    protected void onDependentSeriesRender(SeriesImplementation series, boolean animate) {
        // Re-renders only when the rendered series is the target, or no target is set. It skips
        // the render while the content info is marked dirty.
        if ((getTargetSeries() == null || getTargetSeries() == series) && !getContentInfo().getIsDirty()) {
            renderSeries(animate);
        }
    }
    
    @Override
    protected boolean isSeriesValid(SeriesImplementation series) {
        // A series passes only if the base check accepts it and getCategoryPosition reports
        // success in its first tuple item.
        if (!super.isSeriesValid(series)) {
            return false;
        }
        Tuple__2<Boolean, Point> res = getCategoryPosition(series);
        return res.getItem1();
    }
    
    
    @Override
    protected void prepareFrame(Frame frame, SeriesView view) {
        super.prepareFrame(frame, view);
    
        CategoryItemHighlightLayerFrame layerFrame = (CategoryItemHighlightLayerFrame)frame;
        boolean useInterpolation = getUseInterpolation();
    
        // Entries from the previous preparation are removed first, so a series that no longer
        // qualifies leaves no stale highlight.
        layerFrame.getRects().clear();
        // Preparation runs only when at least one coordinate of the current position is a number.
        // If both are NaN the frame stays empty.
        if (!Double.isNaN(currentPosition.getX()) || !Double.isNaN(currentPosition.getY())) {
            // A valid target series is highlighted alone. Otherwise every series in the viewer is
            // tested and each valid one is prepared.
            if (isSeriesValid(getTargetSeries())) {
                prepareSeries(getTargetSeries(), layerFrame, useInterpolation);
            }
            else {
                IEnumerator__1<SeriesImplementation> en = getSeriesViewer().getSeries().getEnumerator();
                while (en.moveNext())
                {
                    SeriesImplementation series = en.getCurrent();
                    if (isSeriesValid(series)) {
                        prepareSeries(series, layerFrame, useInterpolation);
                    }
                }
            }
        }
    }
    
    @Override
    protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue) {
        super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);
        // A null name returns early, because a Java switch on a null String throws
        // NullPointerException.
        if (propertyName == null) {
            return;
        }
        switch (propertyName) {
            case TargetSeriesPropertyName:
                renderSeries(true);
                break;
            case UseInterpolationPropertyName:
                // Keeps the private copies in step with the properties, since renderPoint reads
                // the copies. Every handled property then re-renders with animation.
                this._useInterpolation = (Boolean)newValue;
                renderSeries(true);
                break;
            case HighlightTypePropertyName:
                renderSeries(true);
                break;
            case BandHighlightWidthPropertyName:
                // Reads the width through the getter instead of newValue and stores it as the band
                // size for MODE0 series.
                this._mode0HighlightWidth = getBandHighlightWidth();
                renderSeries(true);
                break;
            case SkipUnknownValuesPropertyName:
                this._skipUnknownValues = (Boolean)newValue;
                renderSeries(true);
                break;
        }
    }
    
    private void prepareSeries(SeriesImplementation series, CategoryItemHighlightLayerFrame layerFrame, boolean useInterpolation) {
        // Nothing is added when there is no view, or when its window rect or viewport is empty.
        // Only category or financial series that have an associated category axis go further.
        if (getView() == null || getView().getWindowRect().getIsEmpty() || getView().getViewport().getIsEmpty()) {
            return;
        }
        if (!series.getIsCategory() && !series.getIsFinancial()) {
            return;
        }
        IHasCategoryAxis cat = (IHasCategoryAxis)series;
        if (cat.getAssociatedCategoryAxis() == null) {
            return;
        }
    
        double xPos = currentPosition.getX();
        double viewportX = (getView().getViewport()._left) + (((getView().getViewport()._width) * (xPos - getView().getWindowRect()._left)) / (getView().getWindowRect()._width));
        double yPos = currentPosition.getY();
        double viewportY = (getView().getViewport()._top) + (((getView().getViewport()._height) * (yPos - getView().getWindowRect()._top)) / (getView().getWindowRect()._height));
    
        // Skip-unknowns and interpolation are read from the properties here, not from the private
        // copies.
        boolean skipUnknowns = getSkipUnknownValues();
    
        boolean isPointTypeCategorySeries = true;
    
        // A series without a mode preference is treated as MODE0. A MODE2 preference marks it as
        // not point-typed.
        IHasCategoryModePreference modePref = Caster.dynamicCast(series, IHasCategoryModePreference.class);
        CategoryMode preferredMode = CategoryMode.MODE0;
        if (modePref != null) {
            preferredMode = (modePref.modePreference(cat.getAssociatedCategoryAxis()));
            if (preferredMode == CategoryMode.MODE2) {
                isPointTypeCategorySeries = false;
            }
        }
    
    
        // Choice between marker and band: AUTO gives a marker unless the series prefers MODE2;
        // SHAPE always gives a band; MARKER always gives a marker, overriding the MODE2 case.
        boolean usePointType = true;
        if (!isPointTypeCategorySeries || getHighlightType() == CategoryItemHighlightType.SHAPE) {
            usePointType = false;
        }
    
    
        if (getHighlightType() == CategoryItemHighlightType.MARKER) {
            usePointType = true;
        }
    
        // Only a successful category position produces an entry. On failure the series adds
        // nothing to the frame.
        Tuple__2<Boolean, Point> res = getCategoryPosition(series);
        Point pt;
        if (res.getItem1()) {
            Rect rect;
            if (usePointType) {
                pt = series.getSeriesValuePosition(res.getItem2(), getUseInterpolation(), skipUnknowns);
                // For non-MODE0 series on an unsorted axis, x loses the series offset and gains
                // half a category width. For example, x 120, offset 5 and category width 30 give
                // 120 - 5 + 15 = 130.
                if (preferredMode != CategoryMode.MODE0 && !cat.getAssociatedCategoryAxis().getIsSorting()) {
                    if (series.getIsFinancial()) {
                        double x = pt.getX();
                        x -= ((FinancialSeriesImplementation)series).getOffsetValue();
    
                        x += ((FinancialSeriesImplementation)series).getCategoryWidth() * .5;
                        pt = new Point(x, pt.getY());
                    }
                    else if (series.getIsCategory()) {
                        double x = pt.getX();
                        x -= ((CategorySeriesImplementation)series).getOffsetValue();
    
                        x += ((CategorySeriesImplementation)series).getCategoryWidth() * .5;
                        pt = new Point(x, pt.getY());
                    }
                }
                // Only fully numeric points are converted to world coordinates. A NaN point passes
                // through unchanged, and preparePoint then drops it.
                if (!Double.isNaN(pt.getX()) && !Double.isNaN(pt.getY())) {
                    // we have to convert back to world, we are switching to data coordinates
                    pt = toWorldPosition(pt);
                }
                preparePoint(pt, layerFrame, series);
            }
            else {
                // Band path: the band is centred on the item's value position along the category
                // direction and spans the whole viewport in the other direction.
                Point rectPoint = series.getSeriesValuePosition(res.getItem2(), getUseInterpolation(), skipUnknowns);
                if (series.getIsVertical()) {
                    double y = rectPoint.getY();
                    CategoryAxisBaseImplementation catAxis = cat.getAssociatedCategoryAxis();
                    // MODE0 uses the BandHighlightWidth value. Other modes ask the category axis
                    // for its group size in the current window and viewport. A NaN or infinite
                    // size adds nothing.
                    double groupWidth = _mode0HighlightWidth;
                    if (preferredMode != CategoryMode.MODE0) {
                        groupWidth = catAxis.getGroupSize(getView().getWindowRect(), getView().getViewport());
                    }
    
                    if (Double.isNaN(groupWidth) || Double.isInfinite(groupWidth)) {
                        return;
                    }
                    // Vertical series get a horizontal band. For example, y 200 and group width 10
                    // give a band from top 195, 10 high, across the viewport width.
                    rect = new Rect(getViewport()._left, y - groupWidth / 2.0, getViewport()._width, groupWidth);
                }
                else {
                    double x = rectPoint.getX();
                    CategoryAxisBaseImplementation catAxis = cat.getAssociatedCategoryAxis();
                    double groupWidth = _mode0HighlightWidth;
                    if (preferredMode != CategoryMode.MODE0) {
                        groupWidth = catAxis.getGroupSize(getView().getWindowRect(), getView().getViewport());
                    }
    
                    if (Double.isNaN(groupWidth) || Double.isInfinite(groupWidth)) {
                        return;
                    }
                    // For example, x 300 and group width 10 give a band with left 295 and width
                    // 10, covering the full viewport height.
                    rect = new Rect(x - groupWidth / 2.0, getViewport()._top, groupWidth, getViewport()._height);
                }
    
                // The band is intersected with the view's viewport before it is added.
                rect.intersect(getView().getViewport());
                prepareRect(rect, layerFrame, series);
            }
        }
    }
    /**
     * Fills a frame point.
     *
     * @param pt The point to render.
     * @param frame The frame.
     * @param target The series to get information from.
     */
    public void preparePoint(Point pt, CategoryItemHighlightLayerFrame frame, SeriesImplementation target) {
        // A point is stored in the rect type with only left and top set. renderFrame tells it
        // apart from a band by its non-null marker template.
        ItemHighlightFrameRect frameRect = new ItemHighlightFrameRect();
        // we are using rect to position points
        frameRect.setLeft(pt.getX());
        frameRect.setTop(pt.getY());
        frameRect.setBrush(getCurrentBrush());
        frameRect.setOutline(getCurrentOutline());
    
        // With no explicit brush or outline, a lightened form of the series colours is used: the
        // marker brushes when the series has markers, otherwise its main brush and outline.
        if (frameRect.getBrush() == null) {
            if (target.getHasMarkers()) {
                frameRect.setBrush(getItemView().getLightenedBrush(target.getActualMarkerBrush()));
            }
            else {
                frameRect.setBrush(getItemView().getLightenedBrush(target.getActualBrush()));
            }
        }
    
        if (frameRect.getOutline() == null) {
            if (target.getHasMarkers()) {
                frameRect.setOutline(getItemView().getLightenedBrush(target.getActualMarkerOutlineBrush()));
            }
            else {
                frameRect.setOutline(getItemView().getLightenedBrush(target.getActualOutline()));
            }
        }
    
        frameRect.setStrokeThickness(getThickness());
        // The series hash code is the key the entry is stored under in the frame's rect
        // collection.
        frameRect.setTimeStamp(target.hashCode());
        // The data context travels with the entry. renderPoint collapses the marker when it is
        // missing and otherwise uses it as the marker's content.
        frameRect.setDataItem(getDataItem(target, pt));
    
        // fall back to the viewer's template for the resolved marker type
        DataTemplate targetTemplate;
        // Only marker series offer their own resolved template; any other series starts with null.
        if (Caster.dynamicCast(target, MarkerSeriesImplementation.class) != null) {
            targetTemplate = ((MarkerSeriesImplementation)target).getActualMarkerTemplate();
        }
        else {
            targetTemplate = null;
        }
    
        // A missing template, or the shared null-marker template, is replaced by the viewer
        // template for the resolved marker type. Types not listed keep the current value, and the
        // entry then takes the rectangle path in renderFrame if that value is null.
        if (targetTemplate == null || targetTemplate == MarkerSeriesImplementation.getNullMarkerTemplate()) {
            MarkerType markerType = MarkerSeriesImplementation.resolveMarkerType(target, MarkerType.AUTOMATIC);
            switch (markerType) {
                case CIRCLE:
                    targetTemplate = getSeriesViewer().getCircleMarkerTemplate();
                    break;
                case TRIANGLE:
                    targetTemplate = getSeriesViewer().getTriangleMarkerTemplate();
                    break;
                case PYRAMID:
                    targetTemplate = getSeriesViewer().getPyramidMarkerTemplate();
                    break;
                case SQUARE:
                    targetTemplate = getSeriesViewer().getSquareMarkerTemplate();
                    break;
                case DIAMOND:
                    targetTemplate = getSeriesViewer().getDiamondMarkerTemplate();
                    break;
                case PENTAGON:
                    targetTemplate = getSeriesViewer().getPentagonMarkerTemplate();
                    break;
                case HEXAGON:
                    targetTemplate = getSeriesViewer().getHexagonMarkerTemplate();
                    break;
                case TETRAGRAM:
                    targetTemplate = getSeriesViewer().getTetragramMarkerTemplate();
                    break;
                case PENTAGRAM:
                    targetTemplate = getSeriesViewer().getPentagramMarkerTemplate();
                    break;
                case HEXAGRAM:
                    targetTemplate = getSeriesViewer().getHexagramMarkerTemplate();
                    break;
            }
        }
    
        // An explicit MarkerTemplate on this layer overrides any template picked above.
        if (getMarkerTemplate() != null) {
            targetTemplate = getMarkerTemplate();
        }
    
        frameRect.setMarkerTemplate(targetTemplate);
    
    
        // Points with a NaN coordinate are not stored, so they never reach rendering.
        if (!Double.isNaN(frameRect.getLeft()) && !Double.isNaN(frameRect.getTop())) {
            frame.getRects().add(frameRect.getTimeStamp(), frameRect);
        }
    }
    
    /**
     * Holds the series and its looked-up item while getDataItem builds the context.
     */
    class DataItemState {
	
        public Object item;
	
        public SeriesImplementation target;
        
        
    }
    
    private DataContext getDataItem(SeriesImplementation target, Point pt) {
        DataItemState state = new DataItemState();
        state.target = target;
        // The item comes from the series lookup at the point. With interpolation on, a fractional
        // exact index clears it, so index 3.4 gives no item while 3.0 keeps it.
        state.item = state.target.getItem(pt);
        double exactIndex = state.target.getExactItemIndex(pt);
    
        if (getUseInterpolation() && exactIndex != Math.floor(exactIndex)) {
            state.item = null;
        }
        // encapsulate data item into a context
        DataContext ret = new DataContext();
        ret.setSeries(state.target);
        ret.setItem(state.item);
        return ret;
    }
    /**
     * Fills a frame rect.
     *
     * @param rect The rect to render.
     * @param frame The frame.
     * @param target The series to get information from.
     */
    public void prepareRect(Rect rect, CategoryItemHighlightLayerFrame frame, SeriesImplementation target) {
        ItemHighlightFrameRect frameRect = new ItemHighlightFrameRect();
        // A band entry stores all four edges, and renderRect derives its width and height from
        // them.
        frameRect.setLeft(rect._left);
        frameRect.setTop(rect._top);
        frameRect.setRight(rect._right);
        frameRect.setBottom(rect._bottom);
        frameRect.setBrush(getCurrentBrush());
        frameRect.setOutline(getCurrentOutline());
    
        // With no explicit brush or outline, lightened translucent versions of the series brush
        // and outline are used.
        if (frameRect.getBrush() == null && target != null) {
            frameRect.setBrush(getItemView().getLightenedTranslucentBrush(target.getActualBrush()));
        }
    
        if (frameRect.getOutline() == null && target != null) {
            frameRect.setOutline(getItemView().getLightenedTranslucentBrush(target.getActualOutline()));
        }
    
        frameRect.setStrokeThickness(getThickness());
        frameRect.setTimeStamp(target.hashCode());
    
        // Empty rects are not stored, so a band that ends up empty after the viewport intersection
        // is not drawn.
        if (!rect.getIsEmpty()) {
            frame.getRects().add(frameRect.getTimeStamp(), frameRect);
        }
    }
    /**
     * Renders a frame.
     *
     * @param frame The frame.
     * @param view The view.
     */
    @Override
    protected void renderFrame(Frame frame, SeriesView view) {
        super.renderFrame(frame, view);
    
        // Visuals are reused from the view's pools by index. Separate counters track how many
        // markers and rectangles this pass fills.
        Pool__1<Rectangle> rectPool = getItemView().getRectPool();
        Pool__1<ContentControl> markerPool = getItemView().getMarkerPool();
        int rectCount = 0;
        int markerCount = 0;
    
        CategoryItemHighlightLayerFrame layerFrame = (CategoryItemHighlightLayerFrame)frame;
    
        IEnumerator__1<ItemHighlightFrameRect> en = layerFrame.getRects().getValues().getEnumerator();
        while (en.moveNext())
        {
            ItemHighlightFrameRect rect = en.getCurrent();
            // Entries with a marker template render as markers, and all others render as
            // rectangles.
            if (rect.getMarkerTemplate() != null) {
                // for PointType rect is rendered as a point
                ContentControl markerVisual = markerPool.getItem(markerCount);
                renderPoint(rect, markerVisual);
                markerCount++;
            }
            else {
                Rectangle rectVisual = rectPool.getItem(rectCount);
                renderRect(rect, rectVisual);
                rectCount++;
            }
        }
    
        // Pool counts are set to the number of visuals used in this pass.
        rectPool.setCount(rectCount);
        markerPool.setCount(markerCount);
    }
    
    public void renderPoint(ItemHighlightFrameRect rect, ContentControl markerVisual) {
        // The marker is shown only when the position, stroke thickness and data context are all
        // present. Otherwise the pooled visual is collapsed so it does not show an earlier
        // position.
        if (!Double.isNaN(rect.getLeft()) && !Double.isNaN(rect.getTop()) && !Double.isNaN(rect.getStrokeThickness()) && rect.getDataItem() != null) {
            Point pt = new Point(rect.getLeft(), rect.getTop());
            DataContext dc = (DataContext)rect.getDataItem();
            dc.setItemBrush(rect.getBrush());
            // The position is recomputed from the series, interpolated while an animation is
            // active or when interpolation is on. A NaN result collapses the marker.
            Point newPt = ((SeriesImplementation)dc.getSeries()).getSeriesValuePosition(pt, animationActive() || _useInterpolation, _skipUnknownValues);
            // at this point we should have point in world coordinates, if we are rendering items interpolated
            if (!Double.isNaN(newPt.getX()) && !Double.isNaN(newPt.getY())) {
                getItemView().positionMarker(markerVisual, newPt.getX(), newPt.getY());
                markerVisual.setContentTemplate(rect.getMarkerTemplate());
                markerVisual.setContent(rect.getDataItem());
            }
            else {
                markerVisual.setVisibility(Visibility.COLLAPSED);
            }
        }
        else {
            markerVisual.setVisibility(Visibility.COLLAPSED);
    
        }
    }
    
    public void renderRect(ItemHighlightFrameRect rect, Rectangle rectVisual) {
        if (!Double.isNaN(rect.getLeft()) && !Double.isNaN(rect.getTop()) && !Double.isNaN(rect.getBottom()) && !Double.isNaN(rect.getRight()) && !Double.isNaN(rect.getStrokeThickness())) {
            // Width and height come from the stored edges. For example, left 295 and right 305
            // give width 10.
            getItemView().positionRectangle(rectVisual, rect.getLeft(), rect.getTop(), rect.getRight() - rect.getLeft(), rect.getBottom() - rect.getTop());
            rectVisual.setFill(rect.getBrush());
            rectVisual.setStroke(rect.getOutline());
            rectVisual.setStrokeThickness(rect.getStrokeThickness());
            // The dash array is cleared when none is set, so a reused rectangle does not keep a
            // dash pattern from an earlier use.
            if (getDashArray() != null) {
                rectVisual.setStrokeDashArray(getDashArray());
            }
            else {
                rectVisual.setStrokeDashArray(null);
            }
    
            rectVisual.setStrokeDashCap(getDashCap().getValue());
        }
        else {
            // Any NaN edge or thickness collapses the pooled rectangle so it stays hidden.
            rectVisual.setVisibility(Visibility.COLLAPSED);
        }
    }
	
	
}
