/*
 * Owns the three visible paths of a step series (lower line, translucent fill and upper line) plus
 * a matching hit-test path for each. rasterizeStepLine fills the visible paths through the model's
 * line rasterizer. setupHitAppearanceOverride copies their geometry onto the hit paths with the
 * hit brush. renderOverride draws one set or the other. clearStepLine empties all three visible
 * paths, and exportViewShapes publishes them with tags.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.Clipper;
import com.lorvotor.PathVisualData;
import com.lorvotor.RenderingContext;
import com.lorvotor.controls.charts.visualdata.SeriesVisualData;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.Color;
import com.lorvotor.system.uicore.shapes.Path;

/** @hide */ public class StepLineSeriesView extends AnchoredCategorySeriesView
{
    private StepLineSeriesImplementation _stepModel;

    protected StepLineSeriesImplementation setStepModel(StepLineSeriesImplementation value) { _stepModel = value; return value; }
    protected StepLineSeriesImplementation getStepModel() { return _stepModel; }

	private Path polyline0 = new Path();
    private Path polygon01 = new Path();
	private Path polyline1 = new Path();

    private Path _hitPolyline1 = new Path();
    private Path _hitPolyline0 = new Path();
    private Path _hitPolygon01 = new Path();

    /**
     * The model is stored twice: once by the base constructor and once typed as a step model.
     */
    public StepLineSeriesView(StepLineSeriesImplementation model)
    {
        super(model);
        setStepModel(model);
    }

	public Path getLine0() { return polyline0; }
	public Path getLine1() { return polyline1;	}
	public Path getFillArea() { return polygon01; }
    
	public void clearStepLine() {
		// Clearing the data and then calling makeDirty leaves nothing drawn for these paths on the
		// next render.
		polygon01.setData(null);
		polyline0.setData(null);
		polyline1.setData(null);
		makeDirty();
	}
	
    public void rasterizeStepLine(int count, List__1<float[]> buckets, boolean useX0AsX1, UnknownValuePlotting unknownValuePlotting, Clipper clipper, int bucketSize, double resolution) {
        // The sorting flag is set again on every call, so the rasterizer follows the axis that is
        // currently fetched.
        getAnchoredModel().getLineRasterizer().setIsSortingAxis(Caster.dynamicCast(getCategoryModel().fetchXAxis(), ISortingAxis.class) != null);
        getAnchoredModel().getLineRasterizer().rasterizePolylinePaths(
        		polyline0, 
        		polygon01, 
        		polyline1, 
        		count, 
        		buckets, 
                useX0AsX1,
                unknownValuePlotting,
                clipper,
                bucketSize, resolution);
        makeDirty();
    }

    @Override
    protected void setupHitAppearanceOverride()
    {
        super.setupHitAppearanceOverride();

        // the hit paths share the geometry of the visible paths, drawn with the hit brush
        _hitPolyline0.setData(polyline0.getData());
        _hitPolyline1.setData(polyline1.getData());
        _hitPolygon01.setData(polygon01.getData());

        Brush hitBrush = this.getHitBrush();

        _hitPolyline0.setStroke(hitBrush);
        // The hit stroke is HIT_THICKNESS_AUGMENT wider than the series thickness, which makes the
        // hit area larger than the drawn line.
        _hitPolyline0.setStrokeThickness(this.getModel().getThickness() + HIT_THICKNESS_AUGMENT);

        _hitPolyline1.setStroke(hitBrush);
        _hitPolyline1.setStrokeThickness(this.getModel().getThickness() + HIT_THICKNESS_AUGMENT);

        _hitPolygon01.setFill(hitBrush);
        // Full opacity for the hit fill, unlike the scaled opacity that the model sets on the
        // visible fill.
        _hitPolygon01.setOpacity(1d);
    }

    @Override
    protected void renderOverride(RenderingContext renderTarget, boolean isHitPass)
    {
        super.renderOverride(renderTarget, isHitPass);

        if (renderTarget.getShouldRender())
        {
            if (isHitPass)
            {
                // In both passes the fill is drawn first, so the two lines paint over it.
                renderTarget.renderPath(_hitPolygon01);
                renderTarget.renderPath(_hitPolyline0);
                renderTarget.renderPath(_hitPolyline1);
            }
            else
            {
                renderTarget.renderPath(polygon01);
                renderTarget.renderPath(polyline0);
                renderTarget.renderPath(polyline1);
            }
        }
    }

    @Override
    public void exportViewShapes(SeriesVisualData svd)
    {
        super.exportViewShapes(svd);

        // The lower line is the only shape tagged Main.
        PathVisualData lowerShape = new PathVisualData("lowerShape", this.polyline0);
        lowerShape.getTags().add("Lower");
        lowerShape.getTags().add("Main");

        PathVisualData upperShape = new PathVisualData("upperShape", this.polyline1);
        upperShape.getTags().add("Upper");

        PathVisualData translucent = new PathVisualData("translucentShape", this.polygon01);
        translucent.getTags().add("Translucent");

        svd.getShapes().add(lowerShape);
        svd.getShapes().add(upperShape);
        svd.getShapes().add(translucent);
    }

	@Override
	protected void applyDropShadowDefaultSettings() {
		// Fixed shadow defaults are pushed onto the model, each shape getting its own shadow
		// rather than one shared shadow.
		final double ShadowBlurValue = 3d;
        final double ShadowOffsetXValue = 1d;
        final double ShadowOffsetYValue = 4d;
        final String ShadowColorValueString = "rgba(95,95,95,0.5)";

        Color color = new Color();
        color.setColorString(ShadowColorValueString);
        this.getModel().setShadowColor(color);
        this.getModel().setShadowBlur(ShadowBlurValue);
        this.getModel().setShadowOffsetX(ShadowOffsetXValue);
        this.getModel().setShadowOffsetY(ShadowOffsetYValue);
        this.getModel().setUseSingleShadow(false);
	}
}
