/*
 * Holds the four paths a spline area series draws, two fill polygons and two lines, plus four
 * hit-test copies, and renders one set or the other by context. The model styles the paths through
 * the getters. rasterizeSplineArea fills them from bucket data via the anchored model's line
 * rasterizer, and clearSplineArea empties them; both then mark the view dirty.
 * setupHitAppearanceOverride copies whatever geometry the visible paths hold at that moment into
 * the hit paths, so the hit shapes match the screen only if it runs after rasterization.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.PathVisualData;
import com.lorvotor.RenderingContext;
import com.lorvotor.controls.charts.visualdata.SeriesVisualData;
import com.lorvotor.system.Action__5;
import com.lorvotor.system.PointCollection;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.DataTemplate;
import com.lorvotor.system.uicore.DataTemplateMeasureHandler;
import com.lorvotor.system.uicore.DataTemplateMeasureInfo;
import com.lorvotor.system.uicore.DataTemplateRenderHandler;
import com.lorvotor.system.uicore.DataTemplateRenderInfo;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.Color;
import com.lorvotor.system.uicore.shapes.Path;

public class SplineAreaSeriesView extends SplineSeriesBaseView
{
	private SplineAreaSeriesImplementation _splineAreaModel;

	protected SplineAreaSeriesImplementation setSplineAreaModel(SplineAreaSeriesImplementation value)
	{
		_splineAreaModel = value;
		return value;
	}
	protected SplineAreaSeriesImplementation getSplineAreaModel()
	{
		return _splineAreaModel;
	}


	private Path polygon0 = new Path();
	private Path polyline0 = new Path();
	private Path polygon1 = new Path();
	private Path polyline1 = new Path();

	/**
	 * These stay empty Paths until setupHitAppearanceOverride copies geometry into them.
	 */
	private Path _hitPolygon0 = new Path();
	private Path _hitPolyline0 = new Path();
	private Path _hitPolygon1 = new Path();
	private Path _hitPolyline1 = new Path();

	public SplineAreaSeriesView(SplineAreaSeriesImplementation model)
	{
			super(model);
		setSplineAreaModel(model);
	}

	@Override
	public void onInit()
	{
		super.onInit();

		// Thumbnail views get no legend badge template; other views get a rectangle badge.
		if (!this.getIsThumbnailView())
		{
			// The anonymous object is invoked at once, only to build the template inline.
			this.getModel().setLegendItemBadgeTemplate(new Object() {
				public DataTemplate invoke() {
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
					
					return template;
				}
			}.invoke());
		}
	}

	public Path getLine0()
	{
		return this.polyline0;
	}

	public Path getLine1()
	{
		return this.polyline1;
	}

	public Path getPolygon0()
	{
		return this.polygon0;
	}

	public Path getPolygon1()
	{
		return this.polygon1;
	}

	public void clearSplineArea()
	{
		this.polygon0.setData(null);
		this.polygon1.setData(null);
		this.polyline0.setData(null);
		this.polyline1.setData(null);
		// Marking dirty after nulling the data makes the emptied paths actually disappear on the
		// next draw.
		this.makeDirty();
	}

	public void rasterizeSplineArea(int count, List__1<float[]> buckets, boolean useX0AsX1, int bucketSize, double resolution, Action__5<PointCollection, PointCollection, PointCollection, PointCollection, Boolean> terminatePolygon, UnknownValuePlotting unknownValuePlotting)
	{
		// The flag is recomputed on every call, true only when the x axis implements ISortingAxis,
		// so a change of axis between renders is picked up before drawing.
		getAnchoredModel().getLineRasterizer().setIsSortingAxis(Caster.dynamicCast(this.getCategoryModel().fetchXAxis(), ISortingAxis.class) != null);
		getAnchoredModel().getLineRasterizer().rasterizePolygonPaths(polygon0, polyline0, polygon1, polyline1, count, buckets, useX0AsX1, bucketSize, resolution, terminatePolygon, unknownValuePlotting);
		this.makeDirty();
	}

	@Override
	protected void setupHitAppearanceOverride()
	{
		super.setupHitAppearanceOverride();

		this._hitPolygon0.setData(this.polygon0.getData());
		this._hitPolyline0.setData(this.polyline0.getData());

		this._hitPolygon1.setData(this.polygon1.getData());
		this._hitPolyline1.setData(this.polyline1.getData());

		Brush hitBrush = this.getHitBrush();

		this._hitPolygon0.setFill(hitBrush);
		// Opacity is forced to 1.0 instead of copied from the visible polygons, so the hit brush
		// is drawn at full strength.
		this._hitPolygon0.setOpacity(1.0);

		this._hitPolygon1.setFill(hitBrush);
		this._hitPolygon1.setOpacity(1.0);

		this._hitPolyline0.setStroke(hitBrush);
		// Hit lines are HIT_THICKNESS_AUGMENT wider than the visible line, widening the area
		// around the line that the hit rendering covers.
		this._hitPolyline0.setStrokeThickness(this.getModel().getThickness() + HIT_THICKNESS_AUGMENT);

		this._hitPolyline1.setStroke(hitBrush);
		this._hitPolyline1.setStrokeThickness(this.getModel().getThickness() + HIT_THICKNESS_AUGMENT);
	}

	@Override
	protected void renderOverride(RenderingContext context, boolean isHitContext)
	{
		super.renderOverride(context, isHitContext);
		if (isHitContext)
		{
			// Polygons are drawn before lines in both branches, so the lines sit on top of the
			// fills.
			context.renderPath(this._hitPolygon0);
			context.renderPath(this._hitPolygon1);
			context.renderPath(this._hitPolyline0);
			context.renderPath(this._hitPolyline1);
		}
		else
		{
			context.renderPath(this.polygon0);
			context.renderPath(this.polygon1);
			context.renderPath(this.polyline0);
			context.renderPath(this.polyline1);
		}
}

	@Override
	public void exportViewShapes(SeriesVisualData svd)
	{
		super.exportViewShapes(svd);

		// polyline0 is exported as the lower edge and polyline1 as the upper, main edge. polygon0
		// is tagged translucent and polygon1 fill.
		PathVisualData lowerShape = new PathVisualData("lowerShape", this.polyline0);
		lowerShape.getTags().add("Lower");

		PathVisualData upperShape = new PathVisualData("upperShape", this.polyline1);
		upperShape.getTags().add("Upper");
		upperShape.getTags().add("Main");

		PathVisualData translucent = new PathVisualData("translucentShape", this.polygon0);
		translucent.getTags().add("Translucent");

		PathVisualData fill = new PathVisualData("fillShape", this.polygon1);
		fill.getTags().add("Fill");

		svd.getShapes().add(lowerShape);
		svd.getShapes().add(upperShape);
		svd.getShapes().add(translucent);
		svd.getShapes().add(fill);
	}


	protected void applyDropShadowDefaultSettings()
	{
		Color color = new Color();
		color.setColorString("rgba(95,95,95,0.5)");
		this.getModel().setShadowColor(color);

		this.getModel().setShadowBlur(5.0);
		this.getModel().setShadowOffsetX(1.0);
		this.getModel().setShadowOffsetY(-3.0);
	}


}
