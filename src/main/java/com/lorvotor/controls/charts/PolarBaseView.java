package com.lorvotor.controls.charts;

import com.lorvotor.HashPool__2;
import com.lorvotor.RenderingContext;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.visualdata.SeriesVisualData;
import com.lorvotor.system.Action__1;
import com.lorvotor.system.Func__1;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IDictionary__2;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.shapes.Polyline;

/**
 * The view of a polar series (angle and radius): its markers, kept one per data item and placed by a
 * numeric marker manager and its trend line.
 */
public class PolarBaseView extends MarkerSeriesView
{
	private PolarBaseImplementation _polarModel;
	private HashPool__2<Object, Marker> _markers;
	private NumericMarkerManager _markerManager;
	private PolarTrendLineManager _trendLineManager = new PolarTrendLineManager();

	public PolarBaseView(PolarBaseImplementation model)
	{
		super(model);
		_polarModel = model;
		_markers = new HashPool__2<Object, Marker>(new TypeInfo(Object.class), new TypeInfo(Marker.class));
		initMarkers(_markers);
		_markerManager = new NumericMarkerManager(
			new Func__2<Object, Marker>() { public Marker invoke(Object item) { return _markers.getItem(item); } },
			new Func__2<Integer, Object>() { public Object invoke(Integer i) { return _polarModel.getFastItemsSource().getItem(i); } },
			new Action__1<IDictionary__2<Object, OwnedPoint>>() { public void invoke(IDictionary__2<Object, OwnedPoint> kept) { _polarModel.removeUnusedMarkers(kept, _markers); } },
			new Func__1<Point[]>() { public Point[] invoke() { return _polarModel.getMarkerLocations(_markers, getWindowRect(), getViewport()); } },
			new Func__1<IList__1<Integer>>() { public IList__1<Integer> invoke() { return _polarModel.getActiveIndexes(_markers); } });
	}

	@Override
	protected PolarBaseImplementation getModel()
	{
		return _polarModel;
	}

	public HashPool__2<Object, Marker> getMarkers()
	{
		return _markers;
	}

	public NumericMarkerManager getMarkerManager()
	{
		return _markerManager;
	}

	public PolarTrendLineManager getTrendLineManager()
	{
		return _trendLineManager;
	}

	@Override
	public void doToAllMarkers(Action__1<Marker> action)
	{
		_markers.doToAll(action);
	}

	/** The trend line takes the trend line brush, or the series brush when none is set. */
	public void updateTrendlineBrush()
	{
		_polarModel.setActualTrendLineBrush(_polarModel.getTrendLineBrush() != null ? _polarModel.getTrendLineBrush() : _polarModel.getActualBrush());
	}

	/** Polar series are clipped to the plot area as a whole; nothing more is needed here. */
	public void applyClipping(Rect viewportRect, Rect windowRect)
	{
	}

	/** Clears the trend line, markers and error bars; wipeClean also drops the markers. */
	public void clearRendering(boolean wipeClean)
	{
		if (wipeClean)
		{
			_markers.clear();
		}
		_trendLineManager.clearPoints();
	}

	@Override
	protected void renderMarkersOverride(RenderingContext context, boolean isHitContext)
	{
		if (context.getShouldRender() && !isHitContext && _polarModel.getTrendLineType() != TrendLineType.NONE)
		{
			Polyline polyline = _trendLineManager.getTrendPolyline();
			polyline.setStrokeThickness(_polarModel.getTrendLineThickness());
			polyline.setStroke(_polarModel.getActualTrendLineBrush());
			polyline.setStrokeDashArray(_polarModel.getTrendLineDashArray());
			polyline.setStrokeDashCap(_polarModel.getTrendLineDashCap().getValue());
			context.renderPolyline(polyline);
		}
		super.renderMarkersOverride(context, isHitContext);
	}

	@Override
	public void exportViewShapes(SeriesVisualData svd)
	{
		super.exportViewShapes(svd);
	}
}
