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

/**
 *  Represents the visual for the Line Series in a Data Chart control.
 */
public class LineSeriesView extends AnchoredCategorySeriesView {
	/**
	 * polyline0, polygon01 and polyline1 are created once and kept for the life of the view.
	 * Rasterizing and clearing only replace their data, so references handed out by getLine0,
	 * getLine1 and getFillArea stay valid.
	 */
	private Path polyline0;
	private Path polygon01;
	private Path polyline1;

	/**
	 * These hit-test copies get their geometry from the visible paths in
	 * setupHitAppearanceOverride. They are drawn only in a hit context.
	 */
	private Path _hitPolyline1;
	private Path _hitPolyline0;
	private Path _hitPolygon01;

	private LineSeriesImplementation _lineModel;

	protected LineSeriesImplementation setLineModel(LineSeriesImplementation value) {
		_lineModel = value;
		return value;
	}

	protected LineSeriesImplementation getLineModel() {
		return _lineModel;
	}

	public LineSeriesView(LineSeriesImplementation model) {
		super(model);
		this.polyline0 = new Path();
		this.polygon01 = new Path();
		this.polyline1 = new Path();
		this._hitPolyline1 = new Path();
		this._hitPolyline0 = new Path();
		this._hitPolygon01 = new Path();
		this.setLineModel(model);
	}

	/**
	 *  The line for that is drawn for lower y values.
	 */
	public Path getLine0() {
		return this.polyline0;
	}

	/**
	 *  The line for that is drawn for higher y values.
	 */
	public Path getLine1() {
		return this.polyline1;
	}

	/**
	 *  The shape aligned with the line.
	 */
	public Path getFillArea() {
		return this.polygon01;
	}

	/**
	 *  Clears the line from the chart.
	 */
	public void clearLine() {
		this.polygon01.setData(null);
		this.polyline0.setData(null);
		this.polyline1.setData(null);
		this.makeDirty();
	}

	/**
	 * 	Rasterizes the line.
	 * 
	 * 	<p>Not intended to be invoked by developers.</p>
	 * @param bucketCount The number of buckets.
	 * @param buckets The Buckets.
	 * @param useX0AsX1 Indicates whether to use X0 as X1.
	 * @param unknownValuePlotting The value to assign to UnknownValuePlotting.
	 * @param clipper The clipper used to clip the data.
	 * @param modulus The bucket size.
	 * @param scatterResolution The scatter resolution.
	 */
	public void rasterizeLine(int bucketCount, List__1<float[]> buckets, boolean useX0AsX1, UnknownValuePlotting unknownValuePlotting, Clipper clipper, int modulus, double scatterResolution) {

		// This flag is refreshed before every rasterization so that it follows whatever X axis is
		// current at that moment.
		this.getLineModel().getLineRasterizer().setIsSortingAxis(Caster.dynamicCast(this.getCategoryModel().fetchXAxis(), ISortingAxis.class) != null);

		// Rasterize here.
		this.getLineModel().getLineRasterizer().rasterizePolylinePaths(this.polyline0, this.polygon01, this.polyline1, bucketCount, buckets, useX0AsX1, unknownValuePlotting, clipper, modulus, scatterResolution);
		// Marks the view for redraw so that the newly filled paths appear.
		this.makeDirty();
	}

	/**
	 * (overrides AnchoredCategorySeriesView.setupAppearanceOverride)
	 */
	protected void setupAppearanceOverride() {
		super.setupAppearanceOverride();
	}

	/**
	 * (overrides AnchoredCategorySeriesView.setupHitAppearanceOverride)
	 */
	protected void setupHitAppearanceOverride() {
		super.setupHitAppearanceOverride();

		// The hit paths share the geometry of the visible paths. If this runs before
		// rasterizeLine, hit testing follows the previous line shape.
		this._hitPolyline0.setData(this.polyline0.getData());
		this._hitPolyline1.setData(this.polyline1.getData());
		this._hitPolygon01.setData(this.polygon01.getData());

		Brush hitBrush = this.getHitBrush();

		this._hitPolyline0.setStroke(hitBrush);
		// The hit stroke is three units wider than the drawn line, so a thickness of 2 gives a hit
		// stroke of 5. This makes a thin line easier to hit.
		this._hitPolyline0.setStrokeThickness(this.getModel().getThickness() + HIT_THICKNESS_AUGMENT);

		this._hitPolyline1.setStroke(hitBrush);
		this._hitPolyline1.setStrokeThickness(this.getModel().getThickness() + HIT_THICKNESS_AUGMENT);

		this._hitPolygon01.setFill(hitBrush);
		// The hit fill is drawn fully opaque, whatever opacity the visible fill has.
		this._hitPolygon01.setOpacity(1);

	}

	/**
	 * (overrides AnchoredCategorySeriesView.renderOverride)
	 */
	protected void renderOverride(RenderingContext context, boolean isHitContext) {
		super.renderOverride(context, isHitContext);
		if (context.getShouldRender()) {
			if (isHitContext) {
				// The fill is drawn first and the two lines after it, so the lines sit on top. The
				// hit context uses the same order as the visible rendering.
				context.renderPath(this._hitPolygon01);
				context.renderPath(this._hitPolyline0);
				context.renderPath(this._hitPolyline1);
			} else {

				context.renderPath(this.polygon01);
				context.renderPath(this.polyline0);
				context.renderPath(this.polyline1);
			}
		}
	}

	public void exportViewShapes(SeriesVisualData svd) {
		super.exportViewShapes(svd);
		// The lower line is the only shape tagged "Main". Consumers find the three exported shapes
		// by these names and tags.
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
		return;
	}

	/**
	 * 	Applies the DropShadow default settings special to the visualization.
	 */
	protected void applyDropShadowDefaultSettings() {

		Color color = new Color();
		color.setColorString("rgba(95,95,95,0.5)");

		this.getModel().setShadowColor(color);
		this.getModel().setShadowBlur(3);
		this.getModel().setShadowOffsetX(1);
		this.getModel().setShadowOffsetY(4);
		this.getModel().setUseSingleShadow(false);
	}
}
