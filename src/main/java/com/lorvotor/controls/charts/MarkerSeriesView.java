/*
 * Manages the markers of a marker series: it creates, pools, styles, draws and hit-tests Marker
 * objects whose shared state is the visible-marker list, the parent MarkerSeriesImplementation and
 * a single reusable hit marker. A pool wired through initMarkers calls markerCreate,
 * markerActivate, markerDisactivate and markerDestroy, which add markers to the list, toggle their
 * visibility or remove them. renderMarkersOverride walks that list in order, applies appearance,
 * measures through each marker's content template and stores the size and offsets that
 * getHitMarker later uses to find the marker under a point. onInit must run before the pool
 * creates any marker, because it builds the list that markerCreate appends to.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.HashPool__2;
import com.lorvotor.Pool__1;
import com.lorvotor.RenderingContext;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Action__1;
import com.lorvotor.system.Func__1;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.DataTemplate;
import com.lorvotor.system.uicore.DataTemplateMeasureHandler;
import com.lorvotor.system.uicore.DataTemplateMeasureInfo;
import com.lorvotor.system.uicore.DataTemplatePassInfo;
import com.lorvotor.system.uicore.DataTemplateRenderHandler;
import com.lorvotor.system.uicore.DataTemplateRenderInfo;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.media.Brush;

/** @hide */
public abstract class MarkerSeriesView extends SeriesView {
    /**
     * A list of markers that are currently visible.
     */
    private List__1<Marker> _visibleMarkers;

    protected List__1<Marker> getVisibleMarkers() {
        return _visibleMarkers;
    }

    protected List__1<Marker> setVisibleMarkers(List__1<Marker> value) {
        return _visibleMarkers = value;
    }

    /**
     * A reference to the parent series's implementation.
     */
    private MarkerSeriesImplementation _markerModel;

    protected MarkerSeriesImplementation getMarkerModel() {
        return _markerModel;
    }

    protected MarkerSeriesImplementation setMarkerModel(MarkerSeriesImplementation value) {
        return _markerModel = value;
    }

    /**
     * The _hitMarker is used when rendering the hit marker.
     */
    private Marker _hitMarker = new Marker();

    /**
     * Creates the view for the given marker series implementation.
     */
    public MarkerSeriesView(MarkerSeriesImplementation model) {
        super(model);

        // The hit marker gets its own DataContext because setupMarkerHitAppearanceOverride casts
        // this content to DataContext and writes item, series and brushes into it, leaving the
        // real markers' contexts untouched.
        _hitMarker = new Marker();

        _hitMarker.setContent(new DataContext());

        setMarkerModel(model);
    }

    /**
     * Sets up the markers for this series.
     */
    public void onInit() {
        super.onInit();

        // The list is built here, and markerCreate, markerDestroy, rendering and hit testing all
        // read it, so pool callbacks that fire before onInit would find no list.
        setVisibleMarkers(new List__1<Marker>(new TypeInfo(Marker.class)));

        // The hit template pairs the aligned-square renderer with the constant measure handler
        // from MarkerTemplates.
        _hitTemplate = new DataTemplate();

        _hitTemplate.setRender(new DataTemplateRenderHandler() {
            public void invoke(DataTemplateRenderInfo i) {
                MarkerTemplates.renderAlignedSquareMarkerTemplate(i);
            }
        });
        _hitTemplate.setMeasure(new DataTemplateMeasureHandler() {
            public void invoke(DataTemplateMeasureInfo i) {
                MarkerTemplates.measureAsEightByEightConstantMarkerTemplate(i);
            }
        });
    }

    /**
     * Updates every marker style to be consistent with the model's current style.
     */
    public void doUpdateMarkerTemplates() {
        // Markers returned to the pool are only collapsed, not removed, so they also receive the
        // new template and show it when reactivated.
        IEnumerator__1<Marker> en = getVisibleMarkers().getEnumerator();
        while (en.moveNext()) {
            Marker marker = en.getCurrent();
            marker.setContentTemplate(getMarkerModel().cachedActualMarkerTemplate);
        }

        makeDirty();
    }

    /**
     * Does nothing in this view.
     */
    public void setUseLightweightMode(boolean value) {

    }

    /**
     * This method gets called every time a new marker gets created.
     */
    public Marker markerCreate() {

        // Each new marker gets a fresh DataContext tied to this series and the current cached
        // template, and is appended to the list, which therefore holds every created and not yet
        // destroyed marker, active or not.
        Marker marker = new Marker();
        DataContext context = new DataContext();

        context.setSeries(getModel());

        marker.setContent(context);
        marker.setContentTemplate(getMarkerModel().cachedActualMarkerTemplate);

        getVisibleMarkers().add(marker);

        return marker;
    }

    /**
     * This method is called when a marker is taken out of the pool and given to someone to use.
     */
    public void markerActivate(Marker marker) {
        // Activation only changes visibility; rendering and hit testing skip COLLAPSED markers, so
        // a pooled marker stays in the list but is neither drawn nor hit.
        marker.setVisibility(Visibility.VISIBLE);
    }

    /**
     * This method is called when a marker is given back to the pool to be re-used later again.
     */
    public void markerDisactivate(Marker marker) {
        marker.setVisibility(Visibility.COLLAPSED);
    }

    /**
     * This method is called when a marker is removed from the pool.
     */
    public void markerDestroy(Marker marker) {
        // Removing a marker shifts every later marker down one index, which changes what
        // getDataContextByIndex returns for those indexes.
        getVisibleMarkers().remove(marker);
    }

    /**
     * Checks to see if a custom user-customizable marker template exists. A non-null reference means that it exists.
     */
    public boolean hasCustomMarkerTemplate() {
        // Only the user-set MarkerTemplate is checked, not the actual template currently in use.
        return getMarkerModel().getMarkerTemplate() != null;
    }

    /**
     * Clears the MarkerTemplate so that it's not bound to anything.
     */
    public void clearActualMarkerTemplate() {
        getMarkerModel().setActualMarkerTemplate(null);
    }

    /**
     * Makes the actual MarkerTemplate point to a custom MarkerTemplate.
     */
    public void bindActualToCustomMarkerTemplate() {
        getMarkerModel().setActualMarkerTemplate(getMarkerModel().getMarkerTemplate());
    }

    /**
     * Makes the actual MarkerTemplate refer to the predefined marker template with the given name.
     * Unknown names leave the actual MarkerTemplate unchanged.
     */
    public void bindActualToMarkerTemplate(String name) {
        // The early return is needed because a switch on a null String throws
        // NullPointerException.
        if (name == null)
            return;

        // Names match exactly and case-sensitively; with no default branch, any other name keeps
        // the current actual template.
        switch (name) {
            case "CircleMarkerTemplate":
                getMarkerModel().setActualMarkerTemplate(getMarkerModel().getSeriesViewer().getCircleMarkerTemplate());
                break;
            case "TriangleMarkerTemplate":
                getMarkerModel().setActualMarkerTemplate(getMarkerModel().getSeriesViewer().getTriangleMarkerTemplate());
                break;
            case "PyramidMarkerTemplate":
                getMarkerModel().setActualMarkerTemplate(getMarkerModel().getSeriesViewer().getPyramidMarkerTemplate());
                break;
            case "SquareMarkerTemplate":
                getMarkerModel().setActualMarkerTemplate(getMarkerModel().getSeriesViewer().getSquareMarkerTemplate());
                break;
            case "DiamondMarkerTemplate":
                getMarkerModel().setActualMarkerTemplate(getMarkerModel().getSeriesViewer().getDiamondMarkerTemplate());
                break;
            case "PentagonMarkerTemplate":
                getMarkerModel().setActualMarkerTemplate(getMarkerModel().getSeriesViewer().getPentagonMarkerTemplate());
                break;
            case "HexagonMarkerTemplate":
                getMarkerModel().setActualMarkerTemplate(getMarkerModel().getSeriesViewer().getHexagonMarkerTemplate());
                break;
            case "TetragramMarkerTemplate":
                getMarkerModel().setActualMarkerTemplate(getMarkerModel().getSeriesViewer().getTetragramMarkerTemplate());
                break;
            case "PentagramMarkerTemplate":
                getMarkerModel().setActualMarkerTemplate(getMarkerModel().getSeriesViewer().getPentagramMarkerTemplate());
                break;
            case "HexagramMarkerTemplate":
                getMarkerModel().setActualMarkerTemplate(getMarkerModel().getSeriesViewer().getHexagramMarkerTemplate());
                break;
        }
    }

    /**
     * Clears the actual marker brush so that it does not point to the MarkerBrush.
     */
    public void clearActualMarkerBrush() {
        // Setting null unbinds the actual brush from MarkerBrush without changing MarkerBrush
        // itself.
        getMarkerModel().setActualMarkerBrush(null);
    }

    /**
     * Binds the actual marker brush to the MarkerBrush.
     */
    public void bindActualToMarkerBrush() {
        // Copies the current MarkerBrush into the actual brush that setupMarkerAppearanceOverride
        // reads when it styles each marker.
        getMarkerModel().setActualMarkerBrush(getMarkerModel().getMarkerBrush());
    }

    /**
     * @see clearActualMarkerBrush
     */
    public void clearActualMarkerOutline() {
        // Same unbinding as the brush, applied to the outline used for marker contexts.
        getMarkerModel().setActualMarkerOutline(null);
    }

    /**
     * @see bindActualToMarkerBrush
     */
    public void bindActualToMarkerOutline() {
        // Copies the current MarkerOutline into the actual outline assigned to each marker context
        // during appearance setup.
        getMarkerModel().setActualMarkerOutline(getMarkerModel().getMarkerOutline());
    }

    /**
     * Rerenders markers.
     */
    public void renderMarkers() {
        // Only marks the view dirty; no marker is drawn by this call itself.
        makeDirty();
    }

    /**
     * When true, setupMarkerAppearanceOverride leaves every marker's context as it is.
     */
    private boolean _markerAppearanceHandled;

    public boolean setMarkerAppearanceHandled(boolean value) {
        _markerAppearanceHandled = value;
        return value;
    }

    public boolean getMarkerAppearanceHandled() {
        return _markerAppearanceHandled;
    }

    /**
     * Overrides marker appearance;
     */
    protected void setupMarkerAppearanceOverride(Object obj, int index) {
        super.setupMarkerAppearanceOverride(obj, index);

        if (!getMarkerAppearanceHandled()) {
            Marker marker = (Marker)obj;
            DataContext context = (DataContext)marker.getContent();

            // Brush precedence: the series' actual marker brush is set first and replaced by the
            // item's own brush when one exists, so a red series brush with a blue item brush gives
            // blue, and a null item brush keeps red.
            if (context != null) {
                context.setActualItemBrush(getMarkerModel().getActualMarkerBrush());

                if (context.getItemBrush() != null)
                    context.setActualItemBrush(context.getItemBrush());

                // Outline always comes from the series, whatever the item brush, and the thickness
                // is fixed at 0.5.
                context.setOutline(getMarkerModel().getActualMarkerOutline());
                context.setThickness(0.5);
            }
        }
    }

    /**
     * Overrides hit marker appearance;
     */
    protected void setupMarkerHitAppearanceOverride(Object item, int index) {
        super.setupMarkerHitAppearanceOverride(item, index);

        // The hit marker copies the real marker's template, size, actual size and canvas position,
        // so a hit-test pass draws the same shape in the same place.
        Marker marker = (Marker)item;
        _hitMarker.setVisibility(marker.getVisibility());
        _hitMarker.setContentTemplate(marker.getContentTemplate());
        _hitMarker.setWidth(marker.getWidth());
        _hitMarker.setHeight(marker.getHeight());
        _hitMarker.setActualWidth(marker.getActualWidth());
        _hitMarker.setActualHeight(marker.getActualHeight());
        _hitMarker.setCanvasLeft(marker.getCanvasLeft());
        _hitMarker.setCanvasTop(marker.getCanvasTop());

        Brush intersectionBrush = getHitBrush(index);
        DataContext intersectDataContext = (DataContext)_hitMarker.getContent();
        DataContext markerContext = (DataContext)marker.getContent();
        intersectDataContext.setItem(markerContext.getItem());
        intersectDataContext.setSeries(markerContext.getSeries());
        intersectDataContext.setThickness(markerContext.getThickness());

        // Fill and outline both use the hit brush for this index, and thickness 4.0 replaces the
        // copied value so the drawn hit shape covers a wider area.
        if (intersectDataContext != null) {
            intersectDataContext.setActualItemBrush(intersectionBrush);
            intersectDataContext.setOutline(intersectionBrush);
            intersectDataContext.setThickness(4.0);
        }
    }

    /**
     * Get DataContext by an item index.
     */
    public DataContext getDataContextByIndex(int itemIndex) {
        // The index is the position in the visible list, which is creation order with destroyed
        // markers removed; out-of-range indexes fall back to the base view.
        if (itemIndex >= 0 && itemIndex < getVisibleMarkers().getCount()) {
            return (DataContext)getVisibleMarkers().get(itemIndex).getContent();
        }

        return super.getDataContextByIndex(itemIndex);
    }

    private DataTemplate _hitTemplate;

    /**
     * Renders the series' markers given a specific rendering context.
     */
    protected void renderMarkersOverride(RenderingContext renderContext, boolean isHitTest) {
        super.renderMarkersOverride(renderContext, isHitTest);

        // The base pass still runs, but when the context should not render, no marker is measured
        // or drawn.
        if (!renderContext.getShouldRender())
            return;

        // One pass info, shared by the render and measure info, describes the viewport and
        // hit-test flag for every marker in this pass.
        DataTemplatePassInfo passInfo = new DataTemplatePassInfo();
        passInfo.isHitTestRender = isHitTest;
        passInfo.context = renderContext.getUnderlyingContext();
        passInfo.viewportTop = getViewport()._top;
        passInfo.viewportLeft = getViewport()._left;
        passInfo.viewportWidth = getViewport()._width;
        passInfo.viewportHeight = getViewport()._height;
        passInfo.passID = "Markers";

        DataTemplateRenderInfo renderInfo = new DataTemplateRenderInfo();
        renderInfo.isHitTestRender = isHitTest;
        renderInfo.passInfo = passInfo;

        DataTemplateMeasureInfo measureInfo = new DataTemplateMeasureInfo();
        measureInfo.passInfo = passInfo;

        // hasMed caches a constant measurement: once a template's measure sets isConstant, later
        // markers skip measuring and reuse medX and medY; for example, a first marker measured at
        // 8 by 8 with isConstant makes every later marker start from 8 by 8.
        boolean hasMed = false;
        Object renderContextUnderlyingContext;
        renderInfo.context = renderContextUnderlyingContext = renderContext.getUnderlyingContext();
        measureInfo.context = renderContextUnderlyingContext;
        double medX = 0;
        double medY = 0;

        // The pass hooks come from the model's cached template only, once before and once after
        // the loop, even if some marker carries a different template.
        if (getMarkerModel().cachedActualMarkerTemplate != null && getMarkerModel().cachedActualMarkerTemplate.getPassStarting() != null)
            getMarkerModel().cachedActualMarkerTemplate.getPassStarting().invoke(passInfo);

        for (int i = 0; i < getVisibleMarkers().getCount(); i++) {
            Marker marker = getVisibleMarkers().get(i);

            if (marker.getVisibility() == Visibility.COLLAPSED)
                continue;

            // Appearance is applied to the real marker first, so the hit marker copies its final
            // state when setupMarkerHitAppearanceOverride runs.
            setupMarkerAppearance(marker, i, isHitTest);

            // From here on the shared hit marker stands in for the real one, so the size and
            // offsets stored after rendering are written to the hit marker, not the real marker.
            if (isHitTest)
                marker = _hitMarker;

            DataTemplate template = null;

            if (!hasMed) {
                measureInfo.data = marker.getContent();

                measureInfo.width = marker.getWidth();
                measureInfo.height = marker.getHeight();
                measureInfo.renderOffsetX = 0;
                measureInfo.renderOffsetY = 0;
                measureInfo.renderContext = renderContext;

                template = marker.getContentTemplate();

                if (template != null && template.getMeasure() != null) {
                    measureInfo.data = marker.getContent();

                    template.getMeasure().invoke(measureInfo);

                    hasMed = measureInfo.isConstant;

                    if (hasMed) {
                        medX = measureInfo.width;
                        medY = measureInfo.height;
                    }
                }

                renderInfo.availableWidth = measureInfo.width;
                renderInfo.availableHeight = measureInfo.height;
                renderInfo.renderOffsetX = measureInfo.renderOffsetX;
                renderInfo.renderOffsetY = measureInfo.renderOffsetY;
                renderInfo.renderContext = renderContext;
            } else {
                // The cached branch leaves the render offsets from the measure that set hasMed in
                // place for every later marker.
                renderInfo.availableWidth = medX;
                renderInfo.availableHeight = medY;
            }

            // A finite explicit width or height on the marker overrides the measured or cached
            // size; NaN or infinity means no explicit size was set.
            if (!Double.isNaN(marker.getWidth()) && !Double.isInfinite(marker.getWidth()))
                renderInfo.availableWidth = marker.getWidth();

            if (!Double.isNaN(marker.getHeight()) && !Double.isInfinite(marker.getHeight()))
                renderInfo.availableHeight = marker.getHeight();

            renderContext.renderContentControl(renderInfo, marker);

            // Actual size and render offsets are stored after drawing because
            // getHitMarkerWithBuffer builds its hit box from them.
            marker.setActualWidth(renderInfo.availableWidth);
            marker.setActualHeight(renderInfo.availableHeight);
            marker.renderOffsetX = renderInfo.renderOffsetX;
            marker.renderOffsetY = renderInfo.renderOffsetY;
        }

        if (getMarkerModel().cachedActualMarkerTemplate != null && getMarkerModel().cachedActualMarkerTemplate.getPassCompleted() != null)
            getMarkerModel().cachedActualMarkerTemplate.getPassCompleted().invoke(passInfo);
    }

    /**
     * Wires the marker lifecycle callbacks of a keyed marker pool to this view.
     */
    public void initMarkers(final HashPool__2<Object, Marker> Markers) {
        // Each pool callback delegates to the matching lifecycle method, so pooled markers enter,
        // leave and toggle in the visible list.
        Markers.setCreate(new Func__1<Marker>() {
            public Marker invoke() {
                return markerCreate();
            }
        });

        Markers.setDestroy(new Action__1<Marker>() {
            public void invoke(Marker marker) {
                markerDestroy(marker);
            }
        });

        Markers.setActivate(new Action__1<Marker>() {
            public void invoke(Marker marker) {
                markerActivate(marker);
            }
        });

        Markers.setDisactivate(new Action__1<Marker>() {
            public void invoke(Marker marker) {
                markerDisactivate(marker);
            }
        });
    }

    /**
     * Wires the marker lifecycle callbacks of a dedicated marker pool to this view.
     */
    public void initMarkers(final Pool__1<Marker> Markers) {
        // Same wiring as the keyed overload, for a pool without keys.
        Markers.setCreate(new Func__1<Marker>() {
            public Marker invoke() {
                return markerCreate();
            }
        });

        Markers.setDestroy(new Action__1<Marker>() {
            public void invoke(Marker marker) {
                markerDestroy(marker);
            }
        });

        Markers.setActivate(new Action__1<Marker>() {
            public void invoke(Marker marker) {
                markerActivate(marker);
            }
        });

        Markers.setDisactivate(new Action__1<Marker>() {
            public void invoke(Marker marker) {
                markerDisactivate(marker);
            }
        });
    }

    /**
     * Gets the hit marker for the provided point if it exists.
     */
    public Marker getHitMarker(Point r) {
        // An exact hit on any marker wins over a near miss; only when no marker contains the point
        // is a 3-unit margin tried.
        Marker m = getHitMarkerWithBuffer(r, 0.0);
        if (m == null)
            m = getHitMarkerWithBuffer(r, 3.0);

        return m;
    }

    private Marker getHitMarkerWithBuffer(Point r, double buffer) {
        // Scanning from last to first returns the marker drawn last, which lies on top, when
        // several markers overlap the point.
        for (int i = getVisibleMarkers().getCount() - 1; i >= 0; i--) {
            Marker marker = getVisibleMarkers().get(i);
            // Collapsed and fully transparent markers cannot be hit.
            if (marker.getVisibility() == Visibility.COLLAPSED || marker.getOpacity() == 0.0)
                continue;

            // The box is centred on canvas position plus render offset; with actual width 8,
            // buffer 3, canvasLeft 100 and offset 0, halfWidth is 7 and x from 93 to 107 inclusive
            // hits.
            double halfWidth = (marker.getActualWidth() / 2.0) + buffer;
            double halfHeight = (marker.getActualHeight() / 2.0) + buffer;
            double renderOffsetX = marker.renderOffsetX;
            double renderOffsetY = marker.renderOffsetY;

            if (marker.getCanvasLeft() + renderOffsetX - halfWidth <= r.getX() && marker.getCanvasLeft() + renderOffsetX + halfWidth >= r.getX() && marker.getCanvasTop() + renderOffsetY - halfHeight <= r.getY() && marker.getCanvasTop() + renderOffsetY + halfHeight >= r.getY()) {
                return marker;
            }
        }
        return null;
    }

    /**
     * Subclasses supply how an action is applied to each of their markers.
     */
    public abstract void doToAllMarkers(Action__1<Marker> actionUsingMarker);
}
