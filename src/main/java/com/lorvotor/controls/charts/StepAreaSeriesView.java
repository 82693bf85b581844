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
import com.lorvotor.system.uicore.shapes.Path;

/**  
* Represents a step area chart in a view. For internal use by the view. 
*/
public  class StepAreaSeriesView extends AnchoredCategorySeriesView
{

	private StepAreaSeriesImplementation _stepAreaModel;
	protected StepAreaSeriesImplementation setStepAreaModel(StepAreaSeriesImplementation value)
	{
		this._stepAreaModel = value;
		return value;
	}
	protected StepAreaSeriesImplementation getStepAreaModel()
	{
		return this._stepAreaModel;
	}

	private Path polygon0 = new Path();
	private Path polyline0 = new Path();
	private Path polygon1 = new Path();
	private Path polyline1 = new Path();
	private Path _hitPolygon0 = new Path();
	private Path _hitPolyline0 = new Path();
	private Path _hitPolygon1 = new Path();
	private Path _hitPolyline1 = new Path();

	/**  
	* Initializes a new instance of the {@link StepAreaSeriesView} class. 
	* @param model The step area series implementation model instance
	*/
	public StepAreaSeriesView(StepAreaSeriesImplementation model)
	{
		super(model);
		setStepAreaModel(model);
	}

	public   void onInit()
	{
		super.onInit();
		// Thumbnail views leave the legend badge template unset.
		if (!this.getIsThumbnailView())
		{
			DataTemplate badgeTemplate = new DataTemplate();
			badgeTemplate.setRender(new DataTemplateRenderHandler() { public void invoke(DataTemplateRenderInfo info) {  LegendTemplates.rectBadgeTemplate(info);}});
			badgeTemplate.setMeasure(new DataTemplateMeasureHandler() { public void invoke(DataTemplateMeasureInfo info) {  LegendTemplates.legendItemBadgeMeasure(info);}});
			this.getModel().setLegendItemBadgeTemplate(badgeTemplate);
		}
	}

	/**  
	* Gets the polygon0 path.  
	*/
	public com.lorvotor.system.uicore.shapes.Path getPolygon0()
	{
		return this.polygon0;
	}

	/**  
	* Gets the polyline0 path.  
	*/
	public com.lorvotor.system.uicore.shapes.Path getPolyline0()
	{
		return this.polyline0;
	}

	/**  
	* Gets the polygon1 path.  
	*/
	public com.lorvotor.system.uicore.shapes.Path getPolygon1()
	{
		return this.polygon1;
	}

	/**  
	* Gets the polyline1 path.  
	*/
	public com.lorvotor.system.uicore.shapes.Path getPolyline1()
	{
		return this.polyline1;
	}

	/**  
	* Clears the step area.  
	*/
	public void clearStepArea()
	{
			// All four paths are emptied and the view is marked dirty, so nothing from the
			// previous data is drawn.
			this.polygon0.setData(null);
			this.polygon1.setData(null);
			this.polyline0.setData(null);
			this.polyline1.setData(null);
			this.makeDirty();
	}

	/**  
	* Rasterizes the step area polygons and polylines.  
	* @param count The number of points in this step area.
	* @param buckets The raw array of points in this step area.
	* @param useX0AsX1 Whether to have the x position of buckets map to index 0 or 1.
	*/
	public void rasterizeStepArea(int count, List__1<float[]> buckets, boolean useX0AsX1, int bucketSize, double resolution, Action__5<PointCollection, PointCollection, PointCollection, PointCollection, Boolean> terminatePolygon, UnknownValuePlotting unknownValuePlotting)
	{
		// The sorting-axis flag is stored on the rasterizer, so it is reset from the current x
		// axis before each rasterize.
		this.getAnchoredModel().getLineRasterizer().setIsSortingAxis(Caster.dynamicCast(this.getCategoryModel().fetchXAxis(), ISortingAxis.class) != null);
		// Both polygons and both polylines are rebuilt in one pass. The terminatePolygon callback
		// is handed on so the caller can close the polygon.
		this.getAnchoredModel().getLineRasterizer().rasterizePolygonPaths(this.polygon0, this.polyline0, this.polygon1, this.polyline1, count, buckets, useX0AsX1, bucketSize, resolution, terminatePolygon, unknownValuePlotting);
		// The paths were just rebuilt, so the view is marked dirty to have them redrawn.
		this.makeDirty();
	}

	/**  
	* Applies the hit appearance overrides.  
	*/
	protected   void setupHitAppearanceOverride()
	{
		super.setupHitAppearanceOverride();
		// Hit paths share the visible paths' geometry, so this must follow rasterizing to match
		// the current data.
		this._hitPolygon0.setData(this.polygon0.getData());
		this._hitPolyline0.setData(this.polyline0.getData());
		this._hitPolygon1.setData(this.polygon1.getData());
		this._hitPolyline1.setData(this.polyline1.getData());
		Brush hitBrush = this.getHitBrush();
		this._hitPolygon0.setFill(hitBrush);
		// Full opacity keeps the hit brush colour from being blended.
		this._hitPolygon0.setOpacity(1);
		this._hitPolygon1.setFill(hitBrush);
		this._hitPolygon1.setOpacity(1);
		this._hitPolyline0.setStroke(hitBrush);
		// Hit lines are 3 wider than the drawn thickness to give a larger hit target; for example,
		// thickness 1 gives 4.
		this._hitPolyline0.setStrokeThickness(this.getModel().getThickness() + HIT_THICKNESS_AUGMENT);
		this._hitPolyline1.setStroke(hitBrush);
		this._hitPolyline1.setStrokeThickness(this.getModel().getThickness() + HIT_THICKNESS_AUGMENT);
	}

	/**  
	* Stricted implementation of render.  
	* @param context The context being used to render the element with. 
	* @param isHitContext Whether we're doing a hit context render.
	*/
	protected  void renderOverride(RenderingContext context, boolean isHitContext)
	{
		super.renderOverride(context, isHitContext);
		// Unlike the spline view, this does not check context.getShouldRender() before drawing.
		if (isHitContext)
		{
			// Polygons are drawn first so both lines stay on top, and the hit pass uses the same
			// order as the visible pass.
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

	/**  
	* Export the visual data and shapes of the series view.  
	* @param svd The series' visual data.
	*/
	public   void exportViewShapes(SeriesVisualData svd)
	{
		super.exportViewShapes(svd);
		PathVisualData lowerShape = new PathVisualData("lowerShape", this.getPolyline0());
		lowerShape.getTags().add("Lower");
		PathVisualData upperShape = new PathVisualData("upperShape", this.getPolyline1());
		upperShape.getTags().add("Upper");
		// In this view the upper line carries the "Main" tag, while the spline view tags its lower
		// line.
		upperShape.getTags().add("Main");
		PathVisualData translucent = new PathVisualData("translucentShape", this.getPolygon0());
		translucent.getTags().add("Translucent");
		PathVisualData fill = new PathVisualData("fillShape", this.getPolygon1());
		fill.getTags().add("Fill");
		svd.getShapes().add(lowerShape);
		svd.getShapes().add(upperShape);
		svd.getShapes().add(translucent);
		svd.getShapes().add(fill);
	}
}
