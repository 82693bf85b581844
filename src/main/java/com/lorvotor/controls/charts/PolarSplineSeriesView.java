/*
 * Draws an open polar spline as one stroked Path. renderPolarSpline feeds the points, in order,
 * and the stiffness to Numeric.spline2D and stores the resulting figures in the path's geometry.
 * clearPolarSpline resets that geometry, and both methods mark the view dirty. Appearance setup
 * strokes the path with the model brush, thickness and dash settings, while the hit setup uses the
 * hit brush and a wider stroke. The render pass and the export both use this same path.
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
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.Color;
import com.lorvotor.system.uicore.media.PathFigure;
import com.lorvotor.system.uicore.media.PathGeometry;
import com.lorvotor.system.uicore.shapes.Path;

public class PolarSplineSeriesView extends PolarLineSeriesBaseView
{

    private PolarSplineSeriesImplementation _polarSplineModel;
    protected PolarSplineSeriesImplementation setPolarSplineModel(PolarSplineSeriesImplementation value)
    {
        this._polarSplineModel = value;
        return value;
    }

    protected PolarSplineSeriesImplementation getPolarSplineModel()
    {
        return this._polarSplineModel;
    }

    public PolarSplineSeriesView(PolarSplineSeriesImplementation model)
    {
        super(model);
        this.setPolarSplineModel(model);

    }

    /**
     * Starts with an empty PathGeometry so the casts in clear and render work even before onInit
     * replaces it.
     */
    private Path path = new Path();
    {
        path.setData(new PathGeometry());
    }

    @Override
    public void onInit()
    {
        super.onInit();
        // onInit swaps in a geometry holding one empty figure; renderPolarSpline later replaces
        // the whole figure collection.
        PathGeometry pathGeometry = new PathGeometry();
        pathGeometry.getFigures().add(new PathFigure());
        path.setData(pathGeometry);
    }

    /// <summary>
    /// Clears the polar spline.
    /// </summary>
    public void clearPolarSpline()
    {
        Extensions.reset(Caster.dynamicCast(this.path.getData(), PathGeometry.class));
        this.makeDirty();
    }

    /// <summary>
    /// Renders the polar spline.
    /// </summary>
    /// <param name="points">The points.</param>
    /// <param name="stiffness">The stiffness.</param>
    public void renderPolarSpline(List__1<Point> points, double stiffness)
    {
        (Caster.dynamicCast(
                this.path.getData(), PathGeometry.class)).setFigures(
                Numeric.spline2D(
                        points.getCount(),
                        new Func__2<Integer, Double>() {
                            @Override
                            public Double invoke(Integer i) {
                                // Sample count equals point count and indices map one to one, so
                                // the curve stays open: 3 points give samples 0, 1 and 2, with no
                                // return to the first.
                                return points.inner[i].getX();
                            }
                        },
                        new Func__2<Integer, Double>() {
                            @Override
                            public Double invoke(Integer i) {
                                return points.inner[i].getY();
                            }
                        },
                        stiffness));

        this.makeDirty();
    }

    /// <summary>
    /// Setups the appearance override.
    /// </summary>

    @Override
    protected void setupAppearanceOverride()
    {
        super.setupAppearanceOverride();

        // The stroke uses the model's actual brush; this series has no separate outline brush.
        this.path.setStroke(this.getModel().getActualBrush());
        this.path.setStrokeThickness(this.getModel().getThickness());
        this.path.setStrokeDashArray(this.getModel().getDashArray());
        this.path.setStrokeDashCap(this.getModel().getDashCap().getValue());
    }

    /// <summary>
    /// Setups the hit appearance override.
    /// </summary>

    @Override
    protected void setupHitAppearanceOverride()
    {
        super.setupHitAppearanceOverride();

        Brush hitBrush = this.getHitBrush();
        this.path.setStroke(hitBrush);
        // Hit stroke widened by HIT_THICKNESS_AUGMENT over the visible thickness.
        this.path.setStrokeThickness(this.getModel().getThickness() + HIT_THICKNESS_AUGMENT);
    }

    @Override
    protected void renderOverride(RenderingContext context, boolean isHitContext)
    {
        super.renderOverride(context, isHitContext);
        context.renderPath(this.path);
    }

    @Override
    public void exportViewShapes(SeriesVisualData svd)
    {
        super.exportViewShapes(svd);

        PathVisualData polarShape = new PathVisualData("polarShape",this.path);
        polarShape.getTags().add("Main");
        svd.getShapes().add(polarShape);
    }

    /**
     * Shadow defaults on the model: half-transparent grey, blur 3, offset 1 horizontally and 4
     * vertically, single shadow off.
     */
    protected void applyDropShadowDefaultSettings()
    {
        Color color = new Color();
        color.setColorString("rgba(95,95,95,0.5)");
        this.getModel().setShadowColor(color);
        this.getModel().setShadowBlur(3);
        this.getModel().setShadowOffsetX(1);
        this.getModel().setShadowOffsetY(4);
        this.getModel().setUseSingleShadow(false);
    }

}
