/*
 * Holds and draws the three shapes of a range area series: a lower polyline, an upper polyline and
 * the filled polygon between them. The model fills them through rasterizeRangeArea when a frame is
 * dirty and empties them through clearRangeArea. Rendering draws either these shapes or hit shapes
 * that take their point collections and use a hit brush. Export publishes the same three shapes,
 * tagged by role.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.PolyLineVisualData;
import com.lorvotor.PolygonVisualData;
import com.lorvotor.RenderingContext;
import com.lorvotor.controls.charts.visualdata.SeriesVisualData;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.DataTemplate;
import com.lorvotor.system.uicore.DataTemplateMeasureHandler;
import com.lorvotor.system.uicore.DataTemplateMeasureInfo;
import com.lorvotor.system.uicore.DataTemplateRenderHandler;
import com.lorvotor.system.uicore.DataTemplateRenderInfo;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.shapes.Polygon;
import com.lorvotor.system.uicore.shapes.Polyline;

/** 
 Represents view for RangeAreaSeries.
*/
public class RangeAreaSeriesView extends RangeCategorySeriesView
{
	/**
	 * Same model that is passed to the base constructor, kept here under its concrete type.
	 */
	private RangeAreaSeriesImplementation _rangeAreaModel;
	protected RangeAreaSeriesImplementation setRangeAreaModel(RangeAreaSeriesImplementation value)
	{
		this._rangeAreaModel = value;
		return this._rangeAreaModel;
	}

	protected RangeAreaSeriesImplementation getRangeAreaModel()
	{
		return this._rangeAreaModel;
	}

	/**
	 * Created once with the view and reused; their point lists are cleared and refilled, and the
	 * shapes themselves are never replaced.
	 */
	private Polyline polyline0 = new Polyline();
	private Polygon polygon01 = new Polygon();
	private Polyline polyline1 = new Polyline();

	/** 
	 Creates an instance of the RangeAreaSeriesView class.
	 
	 @param model (model) The RangeAreaSeriesImplementation from which the view will be created.
	*/
	public RangeAreaSeriesView(RangeAreaSeriesImplementation model)
	{
		super(model);
		this.setRangeAreaModel(model);
	}

	/** 
	 (internal) This method is called once the control's template is first applied.
	*/
	public void onInit()
	{
		super.onInit();
		// Thumbnail views keep the default legend badge; full views use the rectangle badge
		// template.
		if (!this.getIsThumbnailView())
		{
			// hack to get custom badge...
			this.getModel().setLegendItemBadgeTemplate(
				new Object()
				{
					public DataTemplate invoke()
					{
						DataTemplate result = new DataTemplate();
						result.setRender(new DataTemplateRenderHandler()
						{
							public void invoke(DataTemplateRenderInfo info)
							{
								LegendTemplates.rectBadgeTemplate(info);
							}
						});
						result.setMeasure(new DataTemplateMeasureHandler()
						{
							public void invoke(DataTemplateMeasureInfo info)
							{
								LegendTemplates.legendItemBadgeMeasure(info);
							}
						});
						return result;
					}
				}.invoke());
		}
	}

	/** 
	 Return range area lower line.
	 
	 Polyline.
	 @return Polyline
	*/
	public Polyline getPolyline0()
	{
		return this.polyline0;
	}

	/** 
	 Return range area polygon.
	 
	 Polygon.
	 @return Polygon
	*/
	public Polygon getPolygon01()
	{
		return this.polygon01;
	}

	/** 
	 Return range area upper line.
	 
	 Polyline.
	 @return Polyline
	*/
	public Polyline getPolyline1()
	{
		return this.polyline1;
	}

	/** 
	 Clear range area.
	*/
	public void clearRangeArea()
	{
		// Empties all three point lists, so nothing from an earlier frame is drawn until
		// rasterizeRangeArea fills them again.
		this.polygon01.getPoints().clear();
		this.polyline0.getPoints().clear();
		this.polyline1.getPoints().clear();
	}

	/** 
	 Rasterize range area.
	 
	 @param count (int)
	 @param buckets (List<T>`1)
	 @param useX0asX1 (bool)
	*/
	public void rasterizeRangeArea(int count, List__1<float[]> buckets, boolean useX0asX1)
	{
		// The inherited rasterizePolygon writes the lower line, the fill and the upper line from
		// count buckets; makeDirty then marks the view so the new points get drawn.
		this.rasterizePolygon(this.polyline0, this.polygon01, this.polyline1, count, buckets, useX0asX1);
		this.makeDirty();
	}

	/**
	 * Separate shapes for the hit pass, drawn with the hit brush instead of the series style.
	 */
	private Polyline _hitPolyline1 = new Polyline();
	private Polyline _hitPolyline0 = new Polyline();
	private Polygon _hitPolygon01 = new Polygon();

	protected void setupHitAppearanceOverride()
	{
		super.setupHitAppearanceOverride();
		// Each hit shape takes the point collection of its visible shape, so the hit geometry
		// matches what was drawn.
		this._hitPolyline0.setPoints(this.polyline0.getPoints());
		this._hitPolyline1.setPoints(this.polyline1.getPoints());
		this._hitPolygon01.setPoints(this.polygon01.getPoints());
		Brush hitBrush = this.getHitBrush();
		this._hitPolyline0.setStroke(hitBrush);
		// Hit lines are wider than the series thickness by HIT_THICKNESS_AUGMENT, so they register
		// hits over a slightly wider band than the visible stroke.
		this._hitPolyline0.setStrokeThickness(this.getModel().getThickness() + HIT_THICKNESS_AUGMENT);
		this._hitPolyline1.setStroke(hitBrush);
		this._hitPolyline1.setStrokeThickness(this.getModel().getThickness() + HIT_THICKNESS_AUGMENT);
		this._hitPolygon01.setFill(hitBrush);
		// Full opacity keeps the hit brush exact, whatever area fill opacity the model sets on the
		// visible polygon in renderFrame.
		this._hitPolygon01.setOpacity(1);
	}

	protected void renderOverride(RenderingContext context, boolean isHitContext)
	{
		super.renderOverride(context, isHitContext);
		// bail if this series is not visible
		if (!context.getShouldRender())
		{
			return;
		}
		if (isHitContext)
		{
			// In both passes the polygon is drawn first and the two lines after it, so the lines
			// lie on top of the fill.
			context.renderPolygon(this._hitPolygon01);
			context.renderPolyline(this._hitPolyline0);
			context.renderPolyline(this._hitPolyline1);
		}
		else
		{
			context.renderPolygon(this.polygon01);
			context.renderPolyline(this.polyline0);
			context.renderPolyline(this.polyline1);
		}
	}

	/** 
	 (internal) Export view shapes.
	 
	 @param svd (SeriesVisualData)
	*/
	public void exportViewShapes(SeriesVisualData svd)
	{
		super.exportViewShapes(svd);
		// The lower line is tagged Lower only, the upper line carries both Upper and Main, and the
		// fill carries Fill; the shapes are added in the order lower, upper, fill.
		PolyLineVisualData lowerShape = new PolyLineVisualData("lowerShape", this.polyline0);
		lowerShape.getTags().add("Lower");
		PolyLineVisualData upperShape = new PolyLineVisualData("upperShape", this.polyline1);
		upperShape.getTags().add("Upper");
		upperShape.getTags().add("Main");
		PolygonVisualData fill = new PolygonVisualData("fillShape", this.polygon01);
		fill.getTags().add("Fill");
		svd.getShapes().add(lowerShape);
		svd.getShapes().add(upperShape);
		svd.getShapes().add(fill);
	}


}
