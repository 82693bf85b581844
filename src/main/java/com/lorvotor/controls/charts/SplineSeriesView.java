package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.Clipper;
import com.lorvotor.PathVisualData;
import com.lorvotor.RenderingContext;
import com.lorvotor.controls.charts.visualdata.SeriesVisualData;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.shapes.Path;

/**  
* Represents a spline series view. For internal use by the {@link SplineSeriesImplementation}. 
*/
public  class SplineSeriesView extends SplineSeriesBaseView
{

	private SplineSeriesImplementation _splineModel;
	protected SplineSeriesImplementation setSplineModel(SplineSeriesImplementation value)
	{
		this._splineModel = value;
		return value;
	}
	protected SplineSeriesImplementation getSplineModel()
	{
		return this._splineModel;
	}

	private Path polyline0 = new Path();
	private Path polygon01 = new Path();
	private Path polyline1 = new Path();
	private Path _hitPolyline1 = new Path();
	private Path _hitPolyline0 = new Path();
	private Path _hitPolygon01 = new Path();

	/**  
	* Initializes a new instance of the {@link SplineSeriesView} class. 
	* @param model The {@link SplineSeriesImplementation} model instance
	*/
	public SplineSeriesView(SplineSeriesImplementation model)
	{
		super(model);
		setSplineModel(model);
	}

	/**  
	* Gets the polyline0 path.  
	*/
	public com.lorvotor.system.uicore.shapes.Path getLine0()
	{
		return this.polyline0;
	}

	/**  
	* Gets the polyline1 path.  
	*/
	public com.lorvotor.system.uicore.shapes.Path getLine1()
	{
		return this.polyline1;
	}

	/**  
	* Gets the polygon01 path.  
	*/
	public com.lorvotor.system.uicore.shapes.Path getFillArea()
	{
		return this.polygon01;
	}

	/**  
	* Clears the spline lines.  
	*/
	public void clearSplineLines()
	{
			this.polygon01.setData(null);
			this.polyline0.setData(null);
			this.polyline1.setData(null);
			this.makeDirty();
	}

	/**  
	* Rasterize polylines which are bezier splines.  
	* @param count The number of points in this spline.
	* @param buckets The raw array of points in this spline.
	* @param useX0AsX1 Whether to have the x position of buckets map to index 0 or 1.
	*/
	public void rasterizeSpline(int count, List__1<float[]> buckets, boolean useX0AsX1, UnknownValuePlotting unknownValuePlotting, Clipper clipper, int bucketSize, double resolution)
	{
		// The sorting-axis flag lives on the rasterizer, so it is reset from the current x axis on
		// every call, before any path is built.
		this.getAnchoredModel().getLineRasterizer().setIsSortingAxis(Caster.dynamicCast(this.getCategoryModel().fetchXAxis(), ISortingAxis.class) != null);
		this.getAnchoredModel().getLineRasterizer().rasterizePolylinePaths(this.polyline0, this.polygon01, this.polyline1, count, buckets, useX0AsX1, unknownValuePlotting, clipper, bucketSize, resolution);
		// The paths were just rebuilt, so the view is marked dirty to have them redrawn.
		this.makeDirty();
	}

	/**  
	* Applies the hit appearance overrides.  
	*/
	protected   void setupHitAppearanceOverride()
	{
		super.setupHitAppearanceOverride();
		// Hit paths reuse the visible paths' geometry, so they follow whatever the last rasterize
		// produced.
		this._hitPolyline0.setData(this.polyline0.getData());
		this._hitPolyline1.setData(this.polyline1.getData());
		this._hitPolygon01.setData(this.polygon01.getData());
		Brush hitBrush = this.getHitBrush();
		this._hitPolyline0.setStroke(hitBrush);
		// The hit stroke is 3 wider than the drawn line; for example, thickness 2 gives a 5-unit
		// hit band.
		this._hitPolyline0.setStrokeThickness(this.getModel().getThickness() + HIT_THICKNESS_AUGMENT);
		this._hitPolyline1.setStroke(hitBrush);
		this._hitPolyline1.setStrokeThickness(this.getModel().getThickness() + HIT_THICKNESS_AUGMENT);
		this._hitPolygon01.setFill(hitBrush);
		// Full opacity keeps the hit brush colour from being blended.
		this._hitPolygon01.setOpacity(1);
	}

	/**  
	* Stricted implementation of render.  
	* @param context The context being used to render the element with. 
	* @param isHitContext Whether we're doing a hit context render.
	*/
	protected  void renderOverride(RenderingContext context, boolean isHitContext)
	{
		super.renderOverride(context, isHitContext);
		if (context.getShouldRender())
		{
			if (isHitContext)
			{
				// The fill goes first so both lines lie over it, and the order matches the visible
				// pass below.
				context.renderPath(this._hitPolygon01);
				context.renderPath(this._hitPolyline0);
				context.renderPath(this._hitPolyline1);
			}
			else
			{
				context.renderPath(this.polygon01);
				context.renderPath(this.polyline0);
				context.renderPath(this.polyline1);
			}
		}
	}

	/**  
	* Export the visual data and shapes of the series view.  
	* @param svd The series' visual data.
	*/
	public   void exportViewShapes(SeriesVisualData svd)
	{
		super.exportViewShapes(svd);
		// In this view the lower line carries the "Main" tag.
		PathVisualData lowerShape = new PathVisualData("lowerShape", this.getLine0());
		lowerShape.getTags().add("Lower");
		lowerShape.getTags().add("Main");
		PathVisualData upperShape = new PathVisualData("upperShape", this.getLine1());
		upperShape.getTags().add("Upper");
		PathVisualData translucent = new PathVisualData("translucentShape", this.getFillArea());
		translucent.getTags().add("Translucent");
		svd.getShapes().add(lowerShape);
		svd.getShapes().add(upperShape);
		svd.getShapes().add(translucent);
	}
}
