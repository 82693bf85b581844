/*
 * Draws a price channel as a filled band between a lower and an upper edge line, and supplies
 * matching shapes for hit testing and for export. The model's renderFrame calls clearRendering and
 * then renderChannel with accessors over its bucket list, which fill one polygon and two
 * polylines. renderOverride paints either these shapes or the hit-test copies that
 * setupHitAppearanceOverride prepares. clearRendering has to run before each renderChannel,
 * because renderChannel only appends points and would otherwise stack a new channel on the old
 * one.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Flattener;
import com.lorvotor.PolyLineVisualData;
import com.lorvotor.PolygonVisualData;
import com.lorvotor.RenderingContext;
import com.lorvotor.controls.charts.visualdata.SeriesVisualData;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.uicore.DataTemplate;
import com.lorvotor.system.uicore.DataTemplateMeasureHandler;
import com.lorvotor.system.uicore.DataTemplateMeasureInfo;
import com.lorvotor.system.uicore.DataTemplateRenderHandler;
import com.lorvotor.system.uicore.DataTemplateRenderInfo;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.shapes.Polygon;
import com.lorvotor.system.uicore.shapes.Polyline;

public class PriceChannelOverlayView extends FinancialSeriesView
{
    //#region Constructors (1)

    public PriceChannelOverlayView(PriceChannelOverlayImplementation model)
    {
        super(model);

        this.setPriceChannelOverlayModel(model);
    }

    //#endregion Constructors

    //#region Properties

    public Polygon getFillArea()
    {
        // Holds the bottom edge points followed by the top edge points in reverse order; the model
        // sets its appearance and its opacity (render opacity times area fill opacity).
        return this.polygon;
    }

    public Polyline getLine0()
    {
        return this.polyline0;
    }

    public Polyline getLine1()
    {
        return this.polyline1;
    }

    public PriceChannelOverlayImplementation setPriceChannelOverlayModel(PriceChannelOverlayImplementation value)
    {
            _priceChannelOverlayModel = value;
            return value;
    }
    public PriceChannelOverlayImplementation getPriceChannelOverlayModel()
    {
        return _priceChannelOverlayModel;
    }

    //#endregion Properties

    //#region Methods

    /**
     * 
     * Called to initialize the view when it is first created.
     */
    public void onInit()
    {
        super.onInit();

        // Thumbnail views get no legend badge template; every other view uses a rectangle badge.
        if (!this.getIsThumbnailView()) {
            DataTemplate template = new DataTemplate();
            
            template.setRender(new DataTemplateRenderHandler() {public void invoke(DataTemplateRenderInfo context) {
            LegendTemplates.rectBadgeTemplate(context);
                    }});
            template.setMeasure(new DataTemplateMeasureHandler() {public void invoke(DataTemplateMeasureInfo context) {
                    LegendTemplates.legendItemBadgeMeasure(context);
            }});
            this.getModel().setLegendItemBadgeTemplate(template);
        }
    }    
    /**
     * 
     * Creates the bucket calculator for this view.
     * @return Bucket calculator instance for this view.
     */
    protected FinancialBucketCalculator createBucketCalculator() 
    {
        return new PriceChannelBucketCalculator(this);
    }

    //#region Fields

    private Polygon polygon = new Polygon();
    /**
     * polyline0 traces the channel bottom (bucket entry 1) and polyline1 the channel top (bucket
     * entry 2).
     */
    private Polyline polyline0 = new Polyline();
    private Polyline polyline1 = new Polyline();
    /**
     * These hit-test shapes get their points and brush only in setupHitAppearanceOverride.
     */
    private Polygon _hitPolygon0 = new Polygon();
    private Polyline _hitPolyline0 = new Polyline();
    private Polyline _hitPolyline1 = new Polyline();

    private PriceChannelOverlayImplementation _priceChannelOverlayModel;

    public void clearRendering() {
        this.polygon.getPoints().clear();
        this.polyline0.getPoints().clear();
        this.polyline1.getPoints().clear();

        // Marks the view for redraw so the emptied shapes are not shown stale.
        makeDirty();
    }

    public void renderChannel(final int count, final Func__2<Integer, Double> px, final Func__2<Integer, Double> nx, final Func__2<Integer, Double> y0, final Func__2<Integer, Double> y1) {
        // The bottom edge runs left to right through the indices the flattener returns at the
        // model's resolution; each point goes into both the fill polygon and polyline0.
        IEnumerator__1<Integer> bottomEdge = Flattener.flatten(count, px, y0, this.getModel().getResolution()).getEnumerator();
        while(bottomEdge.moveNext()) {
            int i = bottomEdge.getCurrent().intValue();
            this.polygon.getPoints().add(new Point(px.invoke(i), y0.invoke(i)));
            this.polyline0.getPoints().add(new Point(px.invoke(i), y0.invoke(i)));
        }

        // nx and y1 read the buckets from the end, so the top edge runs right to left and closes
        // the band. With count 3 the polygon gets x0, x1, x2 along the bottom and then x2, x1, x0
        // along the top.
        IEnumerator__1<Integer> topEdge = Flattener.flatten(count, nx, y1, this.getModel().getResolution()).getEnumerator();
        while(topEdge.moveNext()) {
            int i = topEdge.getCurrent().intValue();
            this.polygon.getPoints().add(new Point(nx.invoke(i), y1.invoke(i)));
            this.polyline1.getPoints().add(new Point(nx.invoke(i), y1.invoke(i)));
        }
        
        this.makeDirty();
    }

        //#endregion Fields

        //#region Methods

    protected void setupHitAppearanceOverride() {
        super.setupHitAppearanceOverride();

        // The hit shapes are handed the visible shapes' point collections, so they follow the
        // latest renderChannel result.
        this._hitPolygon0.setPoints(this.polygon.getPoints());
        this._hitPolyline0.setPoints(this.polyline0.getPoints());
        this._hitPolyline1.setPoints(this.polyline1.getPoints());
        Brush brush = this.getHitBrush();
        this._hitPolygon0.setFill(brush);
        this._hitPolygon0.setOpacity(1.0);
        this._hitPolyline0.setStroke(brush);
        // Both hit lines are thicker than the drawn lines by HIT_THICKNESS_AUGMENT, so the hit
        // region is wider than the visible stroke.
        this._hitPolyline0.setStrokeThickness(this.getModel().getThickness() + HIT_THICKNESS_AUGMENT);
        this._hitPolyline1.setStroke(brush);
        this._hitPolyline1.setStrokeThickness(this.getModel().getThickness() + HIT_THICKNESS_AUGMENT);
    }

    protected void renderOverride(RenderingContext context, boolean isHitContext) {
        super.renderOverride(context, isHitContext);

        // Nothing is drawn when the context reports that it should not render.
        if (context.getShouldRender()) {
            if (isHitContext) {
                // The polygon is drawn before the two lines, so the lines are painted over the
                // fill.
                context.renderPolygon(this._hitPolygon0);
                context.renderPolyline(this._hitPolyline0);
                context.renderPolyline(this._hitPolyline1);
            } else {
                // Same order as the hit branch: fill first, then the bottom and top lines.
                context.renderPolygon(this.polygon);
                context.renderPolyline(this.polyline0);
                context.renderPolyline(this.polyline1);
            }
        }
    }

    public void exportViewShapes(SeriesVisualData svd) 
    {
        super.exportViewShapes(svd);
        PolygonVisualData poly = new PolygonVisualData("fill", this.polygon);
        // The bottom line carries both the Lower and Main tags; the top line only carries Upper.
        PolyLineVisualData poly0 = new PolyLineVisualData("bottom", this.polyline0);
        PolyLineVisualData poly1 = new PolyLineVisualData("top", this.polyline1);

        poly.getTags().add("Fill");
        poly0.getTags().add("Lower");
        poly0.getTags().add("Main");
        poly1.getTags().add("Upper");

        svd.getShapes().add(poly);
        svd.getShapes().add(poly0);
        svd.getShapes().add(poly1);
    }
}
