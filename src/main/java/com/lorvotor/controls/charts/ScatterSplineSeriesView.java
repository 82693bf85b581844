/*
 * Holds the single path that draws a scatter spline and keeps its stroke in step with the model.
 * Normal rendering uses the model's brush and thickness, while hit-testing uses the hit brush with
 * a wider stroke. Clearing removes the path data, and export adds the path as a tagged shape.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.PathVisualData;
import com.lorvotor.RenderingContext;
import com.lorvotor.controls.charts.visualdata.SeriesVisualData;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.Color;
import com.lorvotor.system.uicore.shapes.Path;

public class ScatterSplineSeriesView extends ScatterBaseView {
	public Path polyline;
	
	public ScatterSplineSeriesView(ScatterBaseImplementation model) {
		super(model);
		this.polyline = new Path();
	}
	
	protected void setupAppearanceOverride() {
		super.setupAppearanceOverride();
		this.polyline.setStroke(this.getModel().getActualBrush());
		this.polyline.setStrokeThickness(this.getModel().getThickness());
	}
	
	protected void setupHitAppearanceOverride() {
		super.setupHitAppearanceOverride();
		Brush hitBrush = this.getHitBrush();
		this.polyline.setStroke(hitBrush);
		// The hit stroke is widened by HIT_THICKNESS_AUGMENT beyond the normal thickness.
		this.polyline.setStrokeThickness(this.getModel().getThickness() + HIT_THICKNESS_AUGMENT);
	}
	
	protected void renderOverride(RenderingContext context, boolean isHitContext) {
		super.renderOverride(context, isHitContext);
		if (context.getShouldRender()) {
			// The path is drawn only when the context reports that it should render.
			context.renderPath(this.polyline);
		}
	}
	
	public void clearRendering(boolean wipeClean) {
		super.clearRendering(wipeClean);
		// Nulling the data removes the curve until renderFrame builds a new geometry.
		this.polyline.setData(null);
	}
	
	public void exportViewShapes(SeriesVisualData svd) {
		super.exportViewShapes(svd);
		PathVisualData shape = new PathVisualData("shape", this.polyline);
		// The Main tag marks this path as the series' primary shape in the exported data.
		shape.getTags().add("Main");
		svd.getShapes().add(shape);
	}
	
	protected void applyDropShadowDefaultSettings() {
		// Default shadow is a half-transparent gray with blur 3 and offsets of 1 and 4, applied
		// per element rather than as one single shadow.
		Color color = new Color();
		color.setColorString("rgba(95,95,95,0.5)");
		this.getModel().setShadowColor(color);
		this.getModel().setShadowBlur(3);
		this.getModel().setShadowOffsetX(1);
		this.getModel().setShadowOffsetY(4);
		this.getModel().setUseSingleShadow(false);
	}
}
