package com.lorvotor.controls.charts;

import com.lorvotor.Clipper;
import com.lorvotor.PathVisualData;
import com.lorvotor.RenderingContext;
import com.lorvotor.controls.charts.visualdata.SeriesVisualData;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.Color;
import com.lorvotor.system.uicore.shapes.Path;

/**
 * View for the radial line series, rendering a lower polyline, an upper polyline and a translucent polygon.
 */
    public class RadialLineSeriesView extends AnchoredRadialSeriesView
    {
        /**
         * Typed reference to the model, kept alongside the base view's own model reference so
         * radial-line members can be reached without casting.
         */
        private RadialLineSeriesImplementation _radialLineModel;
        protected RadialLineSeriesImplementation setRadialLineModel(RadialLineSeriesImplementation value)
        {
            this._radialLineModel = value;
            return value;
        }
        protected RadialLineSeriesImplementation getRadialLineModel()
        {
            return this._radialLineModel;
        }
        // polyline for the lower part of the function
        private Path lowerPolyline = new Path();
        // polygonal area between the lower and upper polylines
        private Path translucentPolygon = new Path();
        // polyline for the upper part of the function
        private Path upperPolyline = new Path();
        public RadialLineSeriesView(RadialLineSeriesImplementation model)
        {
            super(model);
            // Stores the same model passed to the base constructor, so both views of it stay in
            // step.
            setRadialLineModel(model);
        }

        public void onInit()
        {
            super.onInit();
        }

        /**
         * Clears the path data of the lower polyline, the translucent polygon and the upper polyline.
         */
        public void clearRadialLine()
        {
            this.lowerPolyline.setData(null);
            this.translucentPolygon.setData(null);
            this.upperPolyline.setData(null);
            // Marks the view dirty so the emptied paths are drawn on the next render pass.
            this.makeDirty();
        }

        /**
         * Rasterizes the buckets into the lower polyline, the translucent polygon and the upper polyline.
         * @param count The number of buckets.
         * @param buckets The buckets to rasterize.
         * @param useX0AsX1 Passed on to the line rasterizer.
         * @param unknownValuePlotting The style for handling unknown values.
         * @param clipper The clipper applied to the paths.
         * @param bucketSize The bucket size.
         * @param resolution The resolution.
         */
        public void renderRadialLine(int count, List__1<float[]> buckets, boolean useX0AsX1, UnknownValuePlotting unknownValuePlotting, Clipper clipper, int bucketSize, double resolution)
        {
            // A single rasterizer call fills all three paths from the same buckets, so the lines
            // and the area between them always come from one pass.
            this.getAnchoredRadialModel().getLineRasterizer().rasterizePolylinePaths(this.lowerPolyline, this.translucentPolygon, this.upperPolyline, count, buckets, useX0AsX1, unknownValuePlotting, clipper, bucketSize, resolution);
            this.makeDirty();
        }

        /**
         * Setup appearance on the managed paths approximating the polygon area, the lower polyline and the upper polyline.
         */
        protected void setupAppearanceOverride()
        {
            super.setupAppearanceOverride();

            // The lower and upper polylines take identical stroke settings, so a change to one
            // block belongs in the other as well.
            this.lowerPolyline.setStroke(this.getModel().getActualBrush());
            this.lowerPolyline.setStrokeThickness(this.getModel().getThickness());
            this.lowerPolyline.setStrokeDashArray(this.getModel().getDashArray());
            this.lowerPolyline.setStrokeDashCap(this.getModel().getDashCap().getValue());

            this.upperPolyline.setStroke(this.getModel().getActualBrush());
            this.upperPolyline.setStrokeThickness(this.getModel().getThickness());
            this.upperPolyline.setStrokeDashArray(this.getModel().getDashArray());
            this.upperPolyline.setStrokeDashCap(this.getModel().getDashCap().getValue());

            this.translucentPolygon.setFill(this.getModel().getActualBrush());
            // The area uses the series brush at 0.75 opacity so it reads as a lighter band between
            // the two lines.
            this.translucentPolygon.setOpacity(0.75);
        }

        protected void setupHitAppearanceOverride()
        {
            super.setupHitAppearanceOverride();
            Brush hitBrush = this.getHitBrush();
            this.lowerPolyline.setStroke(hitBrush);
            // The hit stroke is 3 units wider than the visible one, which makes thin lines easier
            // to hit.
            this.lowerPolyline.setStrokeThickness(this.getModel().getThickness() + HIT_THICKNESS_AUGMENT);

            this.upperPolyline.setStroke(hitBrush);
            this.upperPolyline.setStrokeThickness(this.getModel().getThickness() + HIT_THICKNESS_AUGMENT);

            this.translucentPolygon.setFill(hitBrush);
            // Full opacity, so the hit brush is drawn unblended, unlike the 0.75 used for normal
            // drawing.
            this.translucentPolygon.setOpacity(1.0);

        }

        /**
         * Render the paths for the polygon area, lower polyline and upper polyline.
         * @param renderTarget the rendering context to render onto.
         */
        protected void renderOverride(RenderingContext renderTarget, boolean isHitTesting)
        {
            super.renderOverride(renderTarget, isHitTesting);

            if (renderTarget.getShouldRender())
            {
                // The polygon is drawn first so that both polylines appear on top of it.
                renderTarget.renderPath(this.translucentPolygon);
                renderTarget.renderPath(this.lowerPolyline);
                renderTarget.renderPath(this.upperPolyline);
            }
        }

        /**
         * Gives the view implementation an opportunity to export shapes which clients and scripts can access.
         * @param svd the set of visual data for the specific view.
         */
        public void exportViewShapes(SeriesVisualData svd)
        {
            super.exportViewShapes(svd);
            PathVisualData lowerShape = new PathVisualData("lowerShape", this.lowerPolyline);
            lowerShape.getTags().add("Lower");
            // Only the lower shape carries the Main tag; the upper and translucent shapes are
            // tagged by their own role alone.
            lowerShape.getTags().add("Main");
            PathVisualData upperShape = new PathVisualData("upperShape", this.upperPolyline);
            upperShape.getTags().add("Upper");
            PathVisualData translucent = new PathVisualData("translucentShape", this.translucentPolygon);
            translucent.getTags().add("Translucent");
            svd.getShapes().add(lowerShape);
            svd.getShapes().add(upperShape);
            svd.getShapes().add(translucent);
        }

        protected void applyDropShadowDefaultSettings()
        {
            Color color = new Color();
            color.setColorString("rgba(95,95,95,0.5)");
            this.getModel().setShadowColor(color);
            this.getModel().setShadowBlur(3.0);
            this.getModel().setShadowOffsetX(1.0);
            this.getModel().setShadowOffsetY(4.0);
            this.getModel().setUseSingleShadow(false);
        }
    }
