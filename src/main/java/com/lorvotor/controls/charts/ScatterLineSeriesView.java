/*
 * Holds the Path that ScatterLineSeriesImplementation fills with polyline geometry, and adds it to
 * the base scatter view's drawing. Its stroke comes from the model's brush and thickness, and in
 * the hit pass from the hit brush with HIT_THICKNESS_AUGMENT added to the thickness.
 * renderOverride draws the path after the base view only when the context says to render;
 * clearRendering drops its geometry, and exportViewShapes reports it as a shape tagged Main.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.PathVisualData;
import com.lorvotor.RenderingContext;
import com.lorvotor.controls.charts.visualdata.SeriesVisualData;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.Color;
import com.lorvotor.system.uicore.shapes.Path;

/**
 * This is the scatter line series appearance view
 */
public class ScatterLineSeriesView extends ScatterBaseView
{
    public ScatterLineSeriesView(ScatterBaseImplementation model)
    {
        super(model);
    }

    /**
     * The implementation's polylineSegments replaces this path's data on every render.
     */
    public Path polyline = new Path();

    @Override
    protected void setupAppearanceOverride()
    {
        super.setupAppearanceOverride();

        this.polyline.setStroke(getModel().getActualBrush());
        this.polyline.setStrokeThickness(getModel().getThickness());
    }

    @Override
    protected void setupHitAppearanceOverride()
    {
        super.setupHitAppearanceOverride();

        Brush hitBrush = getHitBrush();

        this.polyline.setStroke(hitBrush);
        this.polyline.setStrokeThickness(getModel().getThickness() + HIT_THICKNESS_AUGMENT);
    }

    @Override
    protected void renderOverride(RenderingContext context, boolean isHitContext)
    {
        super.renderOverride(context, isHitContext);

        if (context.getShouldRender())
        {
            context.renderPath(this.polyline);
        }
    }

    @Override
    public void clearRendering(boolean wipeClean)
    {
        super.clearRendering(wipeClean);
        // With null data there is nothing to draw until the next renderFrame builds new geometry.
        this.polyline.setData(null);
    }

    @Override
    public void exportViewShapes(SeriesVisualData svd)
    {
        super.exportViewShapes(svd);

        PathVisualData shape = new PathVisualData("shape", polyline);
        shape.getTags().add("Main");
        svd.getShapes().add(shape);
    }

    @Override
    protected void applyDropShadowDefaultSettings()
    {
        Color color = new Color();
        color.setColorString("rgba(95,95,95,0.5)");
        getModel().setShadowColor(color);

        getModel().setShadowBlur(3);
        getModel().setShadowOffsetX(1);
        getModel().setShadowOffsetY(4);
        getModel().setUseSingleShadow(false);
    }
}
