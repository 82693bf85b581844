package com.lorvotor.controls.charts;

import com.lorvotor.BrushUtil;
import com.lorvotor.PathVisualData;
import com.lorvotor.Pool__1;
import com.lorvotor.RenderingContext;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.visualdata.SeriesVisualData;
import com.lorvotor.system.Action__1;
import com.lorvotor.system.Func__1;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.LineGeometry;
import com.lorvotor.system.uicore.media.TranslateTransform;
import com.lorvotor.system.uicore.shapes.Path;

/**
 * Represents the view for a crosshair layer.
 */
public class CrosshairLayerView extends AnnotationLayerView
{
	/**
	 * Creates a new instance of the CrosshairLayerView class.
	 */
	public CrosshairLayerView(CrosshairLayerImplementation model)
	{
		super(model);
		this.setCrosshairModel(model);
		// The list must exist before onInit builds the pool, because lineCreate adds every new
		// line to it.
		this.setVisibleLines(new List__1<Path>( new TypeInfo(Path.class)));
	}

	private CrosshairLayerImplementation _crosshairModel;
	protected CrosshairLayerImplementation setCrosshairModel(CrosshairLayerImplementation value)
	{
		this._crosshairModel = value;
		return value;
	}
	protected CrosshairLayerImplementation getCrosshairModel()
	{
		return this._crosshairModel;
	}

	private Pool__1<Path> _linePool;
	/**
	 * Gets or sets the Pool used for crosshair lines.
	 */
	public Pool__1<Path> setLinePool(Pool__1<Path> value)
	{
		this._linePool = value;
		return value;
	}
	public Pool__1<Path> getLinePool()
	{
		return this._linePool;
	}

	private List__1<Path> _visibleLines;
	protected List__1<Path> setVisibleLines(List__1<Path> value)
	{
		this._visibleLines = value;
		return value;
	}
	protected List__1<Path> getVisibleLines()
	{
		return this._visibleLines;
	}

	/**
	 * Initializes the layer view.
	 */
	public void onInit()
	{
		super.onInit();
		// The pool's create, activate, deactivate and destroy callbacks keep the visible-lines
		// list and each line's visibility in step with the pool.
		Pool__1<Path> pool = new Pool__1<Path>( new TypeInfo(Path.class));
		pool.setCreate(new Func__1<Path>(){
			public Path invoke() {return lineCreate();

			}});
		pool.setActivate(new Action__1<Path>(){
			public void invoke(Path line) {lineActivate(line);

			}});
		pool.setDisactivate(new Action__1<Path>(){
			public void invoke(Path line) {lineDisactivate(line);

			}});
		pool.setDestroy(new Action__1<Path>(){
			public void invoke(Path line) {lineDestroy(line);

			}});
		this.setLinePool(pool);
	}

	private Path lineCreate()
	{
		Path line = new Path();
		line.setRenderTransform(new TranslateTransform());
		// The list holds every line the pool has created, collapsed ones included, until
		// lineDestroy removes it.
		this.getVisibleLines().add(line);
		return line;
	}

	private void lineActivate(Path line)
	{
		line.setVisibility(Visibility.VISIBLE);
	}

	private void lineDisactivate(Path line)
	{
		// A deactivated line stays in the list but is collapsed, so renderOverride skips it.
		line.setVisibility(Visibility.COLLAPSED);
	}

	private void lineDestroy(Path line)
	{
		this.getVisibleLines().remove(line);
	}

	/**
	 * Sets the height for a line.
	 * 
	 * @param line The line to process.
	 * @param y The height value.
	 * @param left Left side.
	 * @param right Right side.
	 */
	public void setLineHeight(Path line, double y, double left, double right)
	{
		// Existing geometry is kept when it already spans from left to right at height y. The cast assumes
		// Data is always a LineGeometry set by this method.
		if (line.getData() != null && ((LineGeometry)line.getData()).getEndPoint().getX() == right && ((LineGeometry)line.getData()).getStartPoint().getX() == left && ((LineGeometry)line.getData()).getStartPoint().getY() == y && ((LineGeometry)line.getData()).getEndPoint().getY() == y)
			return;
		LineGeometry altGeo = new LineGeometry();
		altGeo.setStartPoint(new Point(left, y));
		altGeo.setEndPoint(new Point(right, y));
		line.setData(altGeo);
	}

	/**
	 * Gets a lightened version of a given Brush.
	 */
	public Brush getLightenedBrush(Brush brush)
	{
		// A null brush is returned as null; any other brush is lightened by a factor of 0.1.
		return brush != null? BrushUtil.getLightened(brush, 0.1) : brush;
	}

	/**
	 * Renders the view.
	 * 
	 * @param context The rendering context.
	 * @param isHitContext Whether the hit context is present.
	 */
	protected void renderOverride(RenderingContext context, boolean isHitContext)
	{
		super.renderOverride(context, isHitContext);
		// The base view always renders first. Crosshair lines are skipped in hit-testing passes
		// and when the context says not to render.
		if (!context.getShouldRender() || isHitContext)
		{
			return;
		}
		for (int i = 0; i < this.getVisibleLines().getCount(); i++)
		{
			// This reads the backing array directly, which is only valid for indices below
			// getCount.
			Path line = this.getVisibleLines().inner[i];
			if (line.getVisibility() == Visibility.VISIBLE)
			{
				context.renderPath(line);
			}
		}
	}

	/**
	 * Called to export the visual data to the given SeriesVisualData object.
	 * 
	 * @param svd The SeriesVisualData object to write to.
	 */
	public void exportViewShapes(SeriesVisualData svd)
	{
		super.exportViewShapes(svd);
		for (int i = 0; i < this.getVisibleLines().getCount(); i++)
		{
			// Every line in the list is exported, visible or collapsed, tagged "Main" and
			// "Crosshair".
			PathVisualData lineData = new PathVisualData("crosshairLine", this.getVisibleLines().inner[i]);
			lineData.getTags().add("Main");
			lineData.getTags().add("Crosshair");
			svd.getShapes().add(lineData);
		}
	}
}
