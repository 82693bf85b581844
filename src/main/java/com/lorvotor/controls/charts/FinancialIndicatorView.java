/*
 * Draws a financial indicator. Its rasterize methods pass the indicator's coordinate functions to
 * IndicatorRenderer, which fills six line paths and two column groups, and then mark the view
 * dirty so renderOverride draws again. An array of eight hit paths takes those shapes' geometry
 * when updateHitTests runs, and renderOverride draws either the visual set or the hit set. The
 * bucket calculator sums up the indicator column for each bucket of items. A trend line manager,
 * which selectTrendlineManager may swap, supplies the polyline drawn over the visual pass.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Pool__1;
import com.lorvotor.RenderingContext;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Action__1;
import com.lorvotor.system.Func__1;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.GeometryGroup;
import com.lorvotor.system.uicore.media.LineGeometry;
import com.lorvotor.system.uicore.media.PathGeometry;
import com.lorvotor.system.uicore.shapes.Path;
import com.lorvotor.system.uicore.shapes.Polyline;

/**
 * The view of a financial indicator. Rising and falling stretches are drawn apart, as lines
 * (path0 and path1 are the two edges, path01 the fill between them) or as columns; the
 * rasterizers are IndicatorRenderer's.
 */
public class FinancialIndicatorView extends FinancialSeriesView
{
	private FinancialIndicatorImplementation _indicatorModel;
	/**
	 * This starts as the plain manager and selectTrendlineManager may replace it, so read it
	 * through getTrendLineManager each time instead of keeping a reference.
	 */
	private CategoryTrendLineManagerBase _trendLineManager = new CategoryTrendLineManager();
	/**
	 * Reusable column geometries, made by the factory set in the constructor and handed to
	 * IndicatorRenderer by rasterizeColumns.
	 */
	private Pool__1<LineGeometry> _columns = new Pool__1<LineGeometry>(new TypeInfo(LineGeometry.class));

	public Path positivePath0 = new Path();
	public Path positivePath01 = new Path();
	public Path positivePath1 = new Path();
	public Path negativePath0 = new Path();
	public Path negativePath01 = new Path();
	public Path negativePath1 = new Path();
	public Path positiveColumns = new Path();
	public Path negativeColumns = new Path();
	/**
	 * One hit shape for each drawn path, in the order paths() returns, so index i in both arrays
	 * refers to the same shape.
	 */
	private Path[] _hitPaths = new Path[8];

	public FinancialIndicatorView(FinancialIndicatorImplementation model)
	{
		super(model);
		_indicatorModel = model;
		_columns.setCreate(new Func__1<LineGeometry>() { public LineGeometry invoke() { return new LineGeometry(); } });
		for (int i = 0; i < _hitPaths.length; i++)
		{
			_hitPaths[i] = new Path();
		}
		// Gives every drawn path an empty geometry before the first rasterize call.
		clearIndicatorVisual(true);
	}

	@Override
	public void onInit()
	{
		super.onInit();
		// Thumbnail views skip the negative brush, as WaterfallSeriesView's do.
		if (!this.getIsThumbnailView())
		{
			Brush negativeBrush = new Brush();
			negativeBrush.setFill("#415460");
			_indicatorModel.setNegativeBrush(negativeBrush);
		}
	}

	/**
	 * Each bucket is [centre, lowest, highest] of the indicator over its items.
	 */
	@Override
	protected FinancialBucketCalculator createBucketCalculator()
	{
		return new FinancialBucketCalculator(this)
		{
			@Override
			public float[] getBucketizerBucket(int index)
			{
				FinancialIndicatorImplementation model = (FinancialIndicatorImplementation)getView().getFinancialModel();
				int start = index * getBucketSize();
				// The last bucket is cut off at the column's end. With bucket size 4 and 10
				// values, bucket 2 covers items 8..9 and has centre 8.5. Bucket 3 gives start 12 >
				// end 9, so it returns NaN.
				int end = Math.min(start + getBucketSize() - 1, model.getIndicatorColumn().getCount() - 1);
				double min = Double.NaN;
				double max = Double.NaN;
				for (int i = start; i <= end; i++)
				{
					double v = model.getIndicatorColumn().get(i);
					// NaN values are skipped, so a bucket whose values are all NaN also returns
					// NaN.
					if (!Double.isNaN(v))
					{
						min = Double.isNaN(min) ? v : Math.min(min, v);
						max = Double.isNaN(max) ? v : Math.max(max, v);
					}
				}
				if (start > end || Double.isNaN(min))
				{
					return new float[] { Float.NaN, Float.NaN, Float.NaN };
				}
				return new float[] { (float)(0.5 * (start + end)), (float)min, (float)max };
			}
		};
	}

	public CategoryTrendLineManagerBase getTrendLineManager()
	{
		return _trendLineManager;
	}

	/** A sorting x axis needs a trend line manager that follows the sorted order. */
	public void selectTrendlineManager()
	{
		_trendLineManager = CategoryTrendLineManagerBase.selectManager(_trendLineManager, _indicatorModel.getXAxis(), _indicatorModel.getRootCanvas(), _indicatorModel);
	}

	public void updateTrendlineBrush()
	{
		// A trend line brush that has been set wins; otherwise the trend line uses the series'
		// actual brush.
		_indicatorModel.setActualTrendLineBrush(_indicatorModel.getTrendLineBrush() != null ? _indicatorModel.getTrendLineBrush() : _indicatorModel.getActualBrush());
	}

	private Path[] paths()
	{
		// The order must match _hitPaths, because updateHitTests pairs the two arrays by index.
		return new Path[] { positivePath0, positivePath01, positivePath1, negativePath0, negativePath01, negativePath1, positiveColumns, negativeColumns };
	}

	/** Empties every shape; with usePool the column geometries are released too. */
	public void clearIndicatorVisual(boolean usePool)
	{
		for (Path p : new Path[] { positivePath0, positivePath01, positivePath1, negativePath0, negativePath01, negativePath1 })
		{
			// New geometries replace the old ones, so the hit paths keep the previous geometry
			// until updateHitTests runs again.
			p.setData(new PathGeometry());
		}
		positiveColumns.setData(new GeometryGroup());
		negativeColumns.setData(new GeometryGroup());
		if (usePool)
		{
			// Without usePool the pooled column geometries are kept for reuse.
			_columns.clear();
		}
		makeDirty();
	}

	public void rasterizeLine(int count, Func__2<Integer, Double> x0, Func__2<Integer, Double> y0, Func__2<Integer, Double> x1, Func__2<Integer, Double> y1, boolean colorByGradient)
	{
		// The bucket size and the model's resolution go to the renderer together with the window
		// and the viewport.
		IndicatorRenderer.rasterizeLine(count, x0, y0, x1, y1, colorByGradient, getWindowRect(), getViewport(), positivePath0, positivePath01, positivePath1, negativePath0, negativePath01, negativePath1, getBucketCalculator().getBucketSize(), _indicatorModel.getResolution());
		makeDirty();
	}

	public void rasterizeArea(int count, Func__2<Integer, Double> x0, Func__2<Integer, Double> y0, Func__2<Integer, Double> x1, Func__2<Integer, Double> y1, boolean colorByGradient, double worldZero)
	{
		IndicatorRenderer.rasterizeArea(count, x0, y0, x1, y1, colorByGradient, getWindowRect(), getViewport(), positivePath0, positivePath01, positivePath1, negativePath0, negativePath01, negativePath1, worldZero, getBucketCalculator().getBucketSize(), _indicatorModel.getResolution());
		makeDirty();
	}

	public void rasterizeColumns(int count, Func__2<Integer, Double> x0, Func__2<Integer, Double> y0, Func__2<Integer, Double> x1, Func__2<Integer, Double> y1, boolean colorByGradient, double worldZero)
	{
		IndicatorRenderer.rasterizeColumns(count, x0, y0, x1, y1, colorByGradient, worldZero, _columns, positiveColumns, negativeColumns);
		// Sets the pool's count to the number of columns just drawn.
		_columns.setCount(count);
		makeDirty();
	}

	/** The hit shapes take the drawn shapes' geometry. */
	public void updateHitTests()
	{
		Path[] drawn = paths();
		for (int i = 0; i < drawn.length; i++)
		{
			// Run this after rasterizing or clearing, since the hit shapes take whatever geometry
			// the drawn paths hold at this call.
			_hitPaths[i].setData(drawn[i].getData());
		}
	}

	@Override
	protected void setupHitAppearanceOverride()
	{
		super.setupHitAppearanceOverride();
		for (int i = 0; i < _hitPaths.length; i++)
		{
			_hitPaths[i].setStroke(getHitBrush());
			// Hit strokes are wider than the drawn line by HIT_THICKNESS_AUGMENT, so a pointer
			// slightly off the line still hits it.
			_hitPaths[i].setStrokeThickness(_indicatorModel.getThickness() + HIT_THICKNESS_AUGMENT);
			// Only the two fill paths, positivePath01 and negativePath01, get a hit fill, so the
			// area between the edges hits; the other shapes hit only by their stroke.
			if (i == 1 || i == 4)
			{
				_hitPaths[i].setFill(getHitBrush());
			}
		}
	}

	@Override
	protected void renderOverride(RenderingContext context, boolean isHitContext)
	{
		super.renderOverride(context, isHitContext);
		if (!context.getShouldRender())
		{
			return;
		}
		// The hit pass draws the hit shapes with their hit brush; the visual pass draws the real
		// paths.
		Path[] shapes = isHitContext ? _hitPaths : paths();
		for (Path p : shapes)
		{
			context.renderPath(p);
		}
		// The trend line is drawn only in the visual pass, so it never takes part in hit testing.
		if (!isHitContext && _indicatorModel.getTrendLineType() != TrendLineType.NONE)
		{
			Polyline polyline = _trendLineManager.getTrendPolyline();
			polyline.setStrokeThickness(_indicatorModel.getTrendLineThickness());
			polyline.setStroke(_indicatorModel.getActualTrendLineBrush());
			polyline.setStrokeDashArray(_indicatorModel.getTrendLineDashArray());
			polyline.setStrokeDashCap(_indicatorModel.getTrendLineDashCap().getValue());
			context.renderPolyline(polyline);
		}
	}
}
