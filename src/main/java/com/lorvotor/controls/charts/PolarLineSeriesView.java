/*
 * Draws a polar line series as one Path held by the view. The model's current renderer writes that
 * path's geometry from the projected points and a resolution, and clearPolarLine sets the geometry
 * to null; both then call makeDirty so the change is redrawn. Appearance setup copies brush,
 * thickness and dash settings from the model onto the path. The hit setup swaps in the hit brush
 * and a wider stroke. The render pass draws the path, and exportViewShapes hands the same path out
 * as a shape tagged Main.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.PathVisualData;
import com.lorvotor.RenderingContext;
import com.lorvotor.controls.charts.visualdata.SeriesVisualData;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.shapes.Path;

public class PolarLineSeriesView extends PolarLineSeriesBaseView
{
    private PolarLineSeriesImplementation _polarLineModel;
    protected PolarLineSeriesImplementation setPolarLineModel(PolarLineSeriesImplementation value)
    {
        this._polarLineModel = value;
        return value;
    }

    protected PolarLineSeriesImplementation getPolarLineModel()
    {
        return this._polarLineModel;
    }

            /**
             * The one shape this view draws, restyles and exports; the model's renderer writes its
             * geometry, and clearPolarLine nulls it.
             */
            Path polyline = new Path();

    public PolarLineSeriesView(PolarLineSeriesImplementation model)
    {
        super(model);
        this.setPolarLineModel(model);
    }

    public void onInit()
    {
        super.onInit();
    }

    /// <summary>
    /// Clears the polar line.
    /// </summary>
    public void clearPolarLine()
    {
        this.polyline.setData(null);

        this.makeDirty();
    }

    /// <summary>
    /// Renders the polar line.
    /// </summary>
    /// <param name="points">The points.</param>
    /// <param name="resolution">The resolution.</param>
    public void renderPolarLine(List__1<Point> points, double resolution)
    {
        // The view builds no geometry itself; whichever renderer the model currently holds writes
        // it into polyline using the given resolution.
        this.getPolarLineModel().getCurrentRenderer().render(this.polyline, points, resolution);

        this.makeDirty();
    }

    @Override
    protected void setupAppearanceOverride()
    {
        super.setupAppearanceOverride();

        this.polyline.setStroke(this.getModel().getActualBrush());
        this.polyline.setStrokeThickness(this.getModel().getThickness());
        this.polyline.setStrokeDashArray(this.getModel().getDashArray());
        this.polyline.setStrokeDashCap(this.getModel().getDashCap().getValue());
    }

    @Override
    protected void setupHitAppearanceOverride()
    {
        super.setupHitAppearanceOverride();
        Brush hitBrush = this.getHitBrush();
        this.polyline.setStroke(hitBrush);
        // The hit stroke is wider than the visible one by HIT_THICKNESS_AUGMENT, so the hit pass
        // covers slightly more than what is drawn.
        this.polyline.setStrokeThickness(this.getModel().getThickness() + HIT_THICKNESS_AUGMENT);
    }

    protected void renderOverride(RenderingContext context, boolean isHitContext)
    {
        super.renderOverride(context, isHitContext);
        context.renderPath(this.polyline);
    }

    @Override
    public void exportViewShapes(SeriesVisualData svd)
    {
        super.exportViewShapes(svd);

        PathVisualData polarShape = new PathVisualData("polarShape",this.polyline);

        polarShape.getTags().add("Main");
        svd.getShapes().add(polarShape);
    }



}
