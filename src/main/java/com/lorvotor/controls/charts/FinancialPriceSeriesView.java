package com.lorvotor.controls.charts;

import com.lorvotor.Pool__1;
import com.lorvotor.RenderingContext;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Func__1;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.GeometryGroup;
import com.lorvotor.system.uicore.shapes.Path;
import com.lorvotor.system.uicore.shapes.Polyline;

/**
 * The view of a financial price series. Normally all rising bars go in one path and all falling
 * bars in another (the positive and negative groups); when item styles are overridden each bar
 * gets its own path from a pool (separate mode).
 */
public class FinancialPriceSeriesView extends FinancialSeriesView
{
	private FinancialPriceSeriesImplementation _priceModel;
	private CategoryTrendLineManagerBase _trendLineManager = new CategoryTrendLineManager();
	private Pool__1<Path> _shapes = new Pool__1<Path>(new TypeInfo(Path.class));
	private Path _positivePath = new Path();
	private Path _negativePath = new Path();
	private boolean _separateMode;

	public FinancialPriceSeriesView(FinancialPriceSeriesImplementation model)
	{
		super(model);
		_priceModel = model;
		_shapes.setCreate(new Func__1<Path>() { public Path invoke() { return new Path(); } });
		clearGroupedPriceSymbols();
	}

	/**
	 * Each bucket is one bar over its items: [centre, open of the first, highest high, lowest
	 * low, close of the last].
	 */
	@Override
	protected FinancialBucketCalculator createBucketCalculator()
	{
		return new FinancialBucketCalculator(this)
		{
			@Override
			public float[] getBucketizerBucket(int index)
			{
				FinancialSeriesImplementation model = getView().getFinancialModel();
				int start = index * getBucketSize();
				int end = Math.min(start + getBucketSize() - 1, model.getFastItemsSource().getCount() - 1);
				if (start > end || model.getOpenColumn() == null || model.getHighColumn() == null || model.getLowColumn() == null || model.getCloseColumn() == null)
				{
					return new float[] { Float.NaN, Float.NaN, Float.NaN, Float.NaN, Float.NaN };
				}
				double high = -Double.MAX_VALUE;
				double low = Double.MAX_VALUE;
				for (int i = start; i <= end; i++)
				{
					high = Math.max(high, model.getHighColumn().getItem(i));
					low = Math.min(low, model.getLowColumn().getItem(i));
				}
				return new float[] { (float)(0.5 * (start + end)), model.getOpenColumn().getItem(start).floatValue(), (float)high, (float)low, model.getCloseColumn().getItem(end).floatValue() };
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
		_trendLineManager = CategoryTrendLineManagerBase.selectManager(_trendLineManager, _priceModel.getXAxis(), _priceModel.getRootCanvas(), _priceModel);
	}

	public void updateTrendlineBrush()
	{
		_priceModel.setActualTrendLineBrush(_priceModel.getTrendLineBrush() != null ? _priceModel.getTrendLineBrush() : _priceModel.getActualBrush());
	}

	/** The per-bar paths of separate mode. */
	public Pool__1<Path> getShapes()
	{
		return _shapes;
	}

	public void setSeparateMode(boolean value)
	{
		_separateMode = value;
	}

	public GeometryGroup getPositiveGroup()
	{
		_separateMode = false;
		return (GeometryGroup)_positivePath.getData();
	}

	public GeometryGroup getNegativeGroup()
	{
		_separateMode = false;
		return (GeometryGroup)_negativePath.getData();
	}

	/** Rising bars take the series brush, falling bars the negative brush (or the series brush). */
	public void updatePathBrushes()
	{
		Brush brush = _priceModel.getActualBrush();
		Brush negative = _priceModel.getNegativeBrush() != null ? _priceModel.getNegativeBrush() : brush;
		Brush outline = _priceModel.getActualOutline() != null ? _priceModel.getActualOutline() : brush;
		_positivePath.setFill(brush);
		_positivePath.setStroke(_priceModel.getDisplayType() == PriceDisplayType.OHLC ? brush : outline);
		_negativePath.setFill(negative);
		_negativePath.setStroke(_priceModel.getDisplayType() == PriceDisplayType.OHLC ? negative : outline);
		_positivePath.setStrokeThickness(_priceModel.getThickness());
		_negativePath.setStrokeThickness(_priceModel.getThickness());
	}

	public void clearGroupedPriceSymbols()
	{
		_positivePath.setData(new GeometryGroup());
		_negativePath.setData(new GeometryGroup());
	}

	public void clearPriceSymbols()
	{
		clearGroupedPriceSymbols();
		makeDirty();
	}

	/** A frame has been drawn into the shapes. */
	public void frameRendered()
	{
		makeDirty();
	}

	@Override
	protected void renderOverride(RenderingContext context, boolean isHitContext)
	{
		super.renderOverride(context, isHitContext);
		if (!context.getShouldRender())
		{
			return;
		}
		if (_separateMode)
		{
			for (int i = 0; i < _shapes.getCount(); i++)
			{
				context.renderPath(_shapes.getItem(i));
			}
		}
		else
		{
			updatePathBrushes();
			context.renderPath(_positivePath);
			context.renderPath(_negativePath);
		}
		if (!isHitContext && _priceModel.getTrendLineType() != TrendLineType.NONE)
		{
			Polyline polyline = _trendLineManager.getTrendPolyline();
			polyline.setStrokeThickness(_priceModel.getTrendLineThickness());
			polyline.setStroke(_priceModel.getActualTrendLineBrush());
			polyline.setStrokeDashArray(_priceModel.getTrendLineDashArray());
			polyline.setStrokeDashCap(_priceModel.getTrendLineDashCap().getValue());
			context.renderPolyline(polyline);
		}
	}
}
