/*
 * Builds and draws a filled, outlined spline loop for a polar area series using two Path shapes.
 * renderPolarSplineArea computes the same closed spline twice, once into the fill polygon and once
 * into the outline polyline, then marks the view dirty; clearPolarSplineArea resets both
 * geometries. Appearance setup fills the polygon with the model brush at the area fill opacity and
 * strokes the polyline with the outline. The hit setup paints both with the hit brush. The render
 * pass draws fill then outline, and export hands out both shapes tagged Main and Fill.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.Extensions;
import com.lorvotor.PathVisualData;
import com.lorvotor.RenderingContext;
import com.lorvotor.controls.charts.util.Numeric;
import com.lorvotor.controls.charts.visualdata.SeriesVisualData;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.DataTemplate;
import com.lorvotor.system.uicore.DataTemplateMeasureHandler;
import com.lorvotor.system.uicore.DataTemplateMeasureInfo;
import com.lorvotor.system.uicore.DataTemplateRenderHandler;
import com.lorvotor.system.uicore.DataTemplateRenderInfo;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.Color;
import com.lorvotor.system.uicore.media.PathGeometry;
import com.lorvotor.system.uicore.shapes.Path;

public class PolarSplineAreaSeriesView
        extends PolarLineSeriesBaseView
{

    /**
     * Typed model reference, set in the constructor right after the base constructor runs.
     */
    private PolarSplineAreaSeriesImplementation _polarSplineAreaModel;
    protected PolarSplineAreaSeriesImplementation setPolarSplineAreaModel(PolarSplineAreaSeriesImplementation value)
    {
        this._polarSplineAreaModel = value;
        return value;
    }

    protected PolarSplineAreaSeriesImplementation getPolarSplineAreaModel()
    {
        return this._polarSplineAreaModel;
    }

    /**
     * The stroked outline of the area; like polygon, it starts with an empty PathGeometry so clear
     * and render can cast getData to PathGeometry from the first call.
     */
    private Path polyline = new Path();
    {
        polyline.setData(new PathGeometry());
    }
    /**
     * The filled area; after each render its figures trace the same curve as polyline's.
     */
    private Path polygon = new Path();
    {
        polygon.setData(new PathGeometry());
    }

    public PolarSplineAreaSeriesView(PolarSplineAreaSeriesImplementation model)
    {
        super(model);
        this.setPolarSplineAreaModel(model);
    }

    @Override
    public void onInit()
    {
        super.onInit();

        // Thumbnail views get no legend badge template; other views get a rectangle badge sized by
        // the shared legend badge measure.
        if (!this.getIsThumbnailView())
        {
            DataTemplate template = new DataTemplate();
            template.setRender(new DataTemplateRenderHandler() {
                @Override
                public void invoke(DataTemplateRenderInfo info) {
                    LegendTemplates.rectBadgeTemplate(info);
                }
            });
            template.setMeasure(new DataTemplateMeasureHandler() {
                @Override
                public void invoke(DataTemplateMeasureInfo info) {
                    LegendTemplates.legendItemBadgeMeasure(info);
                }
            });
            this.getModel().setLegendItemBadgeTemplate(template);
        }
    }

    /**
     * Exposed so the model can set the polygon's opacity just before it renders the spline.
     */
    public Path getPolygon()
    {
        return this.polygon;
    }

    /// <summary>
    /// Clears the polar spline area.
    /// </summary>
    public void clearPolarSplineArea()
    {
        // Both geometries go through Extensions.reset, and a single makeDirty then schedules the
        // redraw.
        Extensions.reset(Caster.dynamicCast(this.polygon.getData(), PathGeometry.class));
        Extensions.reset(Caster.dynamicCast(this.polyline.getData(), PathGeometry.class));
        this.makeDirty();
    }

    /// <summary>
    /// Renders the polar spline area.
    /// </summary>
    /// <param name="points">The points.</param>
    /// <param name="stiffness">The stiffness.</param>
    public void renderPolarSplineArea(List__1<Point> points,
                                      double stiffness)
    {
        // One extra index wraps around to the first point so the spline closes.
        (Caster.dynamicCast(
                this.polyline.getData(), PathGeometry.class)).setFigures(
                Numeric.spline2D(
                        points.getCount() + 1,
                        new Func__2<Integer, Double>() {
                            @Override
                            public Double invoke(Integer i) {
                                // Worked case: with 4 points spline2D is asked for 5 samples, so
                                // indices 0 to 3 read points 0 to 3 and index 4 maps to 4 - 4 = 0,
                                // bringing the curve back to its start. The model only calls this
                                // with at least one point.
                                return i < points.getCount() ? points
                                        .inner[i].getX() : points
                                        .inner[i - points.getCount()]
                                        .getX();
                            }
                        },
                        new Func__2<Integer, Double>() {
                            @Override
                            public Double invoke(Integer i) {
                                // Y uses the same wrap as X, so every sample pairs the coordinates
                                // of a single point.
                                return i < points.getCount() ? points
                                        .inner[i].getY() : points
                                        .inner[i - points.getCount()]
                                        .getY();
                            }
                        },
                        stiffness));

        (Caster.dynamicCast(
                this.polygon.getData(), PathGeometry.class)).setFigures(
                Numeric.spline2D(
                        points.getCount() + 1,
                        new Func__2<Integer, Double>() {
                            // The fill gets its figures from a second spline2D call with identical
                            // inputs rather than reusing the outline's result, so both shapes
                            // trace the same closed curve.
                            @Override
                            public Double invoke(Integer i) {
                                return i < points.getCount() ? points
                                        .inner[i].getX() : points
                                        .inner[i - points.getCount()]
                                        .getX();
                            }
                        },
                        new Func__2<Integer, Double>() {
                            @Override
                            public Double invoke(Integer i) {
                                return i < points.getCount() ? points
                                        .inner[i].getY() : points
                                        .inner[i - points.getCount()]
                                        .getY();
                            }
                        },
                        stiffness));

        // One makeDirty covers both geometry updates.
        this.makeDirty();
    }

    @Override
    protected void setupAppearanceOverride()
    {
        super.setupAppearanceOverride();

        this.polygon.setFill(this.getModel().getActualBrush());
        // The fill is faded by the model's actual area fill opacity; the outline stroke below is
        // not.
        this.polygon.setOpacity(this.getModel().getActualAreaFillOpacity());

        // The outline uses the model's actual outline brush, not the fill brush.
        this.polyline.setStroke(this.getModel().getActualOutline());
        this.polyline.setStrokeThickness(this.getModel().getThickness());
        this.polyline.setStrokeDashArray(this.getModel().getDashArray());
        this.polyline.setStrokeDashCap(this.getModel().getDashCap().getValue());

    }

    @Override
    protected void setupHitAppearanceOverride()
    {
        super.setupHitAppearanceOverride();

        Brush hitBrush = this.getHitBrush();
        this.polygon.setFill(hitBrush);
        // Full opacity in the hit pass keeps the hit brush from being faded by the area fill
        // opacity.
        this.polygon.setOpacity(1);
        this.polyline.setStroke(hitBrush);
        // Hit stroke widened by HIT_THICKNESS_AUGMENT over the visible thickness.
        this.polyline.setStrokeThickness(this.getModel().getThickness() + HIT_THICKNESS_AUGMENT);
    }

    @Override
    protected void renderOverride(RenderingContext context, boolean isHitContext)
    {
        super.renderOverride(context, isHitContext);

        // The base render pass always runs, but both shapes are skipped when the context reports
        // it should not render.
        if (context.getShouldRender())
        {
            // Fill is drawn before outline, so the outline sits on top of the area.
            context.renderPath(this.polygon);
            context.renderPath(this.polyline);
        }
    }

    @Override
    public void exportViewShapes(SeriesVisualData svd)
    {
        super.exportViewShapes(svd);

        PathVisualData polarShape = new PathVisualData("polarShape",this.polyline);
        polarShape.getTags().add("Main");

        PathVisualData fill = new PathVisualData("fillShape",this.polygon);
        fill.getTags().add("Fill");

        // The outline shape is added to the export before the fill shape.
        svd.getShapes().add(polarShape);
        svd.getShapes().add(fill);
    }

    /**
     * Shadow defaults on the model: half-transparent grey, blur 5, offset 5 on both axes;
     * UseSingleShadow is left untouched here.
     */
    protected void applyDropShadowDefaultSettings()
    {
        Color color = new Color();
        color.setColorString("rgba(95,95,95,0.5)");
        this.getModel().setShadowColor(color);
        this.getModel().setShadowBlur(5);
        this.getModel().setShadowOffsetX(5);
        this.getModel().setShadowOffsetY(5);
    }
}
