/*
 * Keeps one pooled marker per data item and gives the numeric marker manager five callbacks that
 * read through the scatter model: find a marker by item, fetch the item at an index, prune markers
 * not kept, compute marker locations and list the active indexes. The location and index callbacks
 * store their results in fields and pass them back to the model on the next call. Error bars are
 * two paths whose geometry the model supplies separately. They are drawn only while the attached
 * flag is set and their data is non-null. Rendering draws the trend line, then the error bars,
 * then the markers.
 */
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
import com.lorvotor.system.collections.generic.IntList;
import com.lorvotor.system.uicore.media.PathGeometry;
import com.lorvotor.system.uicore.shapes.Path;
import com.lorvotor.system.uicore.shapes.Polyline;

/**
 * The view of an x/y (scatter) series: its markers, kept one per data item and placed by a
 * numeric marker manager, its trend line and its horizontal and vertical error bars.
 */
public class ScatterBaseView extends MarkerSeriesView
{
	private ScatterBaseImplementation _scatterModel;
	private HashPool__2<Object, Marker> _markers;
	private NumericMarkerManager _markerManager;
	private ScatterTrendLineManager _trendLineManager = new ScatterTrendLineManager();
	private Point[] _markerLocations;
	private int[] _activeIndexes;
	private Path _horizontalErrorBars = new Path();
	private Path _verticalErrorBars = new Path();
	private boolean _errorBarsAttached;

	public ScatterBaseView(ScatterBaseImplementation model)
	{
		super(model);
		_scatterModel = model;
		_markers = new HashPool__2<Object, Marker>(new TypeInfo(Object.class), new TypeInfo(Marker.class));
		initMarkers(_markers);
		// The callbacks read _markers and _scatterModel when invoked, not when built, so they see
		// the pool's current contents and the model's current items source.
		_markerManager = new NumericMarkerManager(
			new Func__2<Object, Marker>() { public Marker invoke(Object item) { return _markers.getItem(item); } },
			new Func__2<Integer, Object>() { public Object invoke(Integer i) { return _scatterModel.getFastItemsSource().getItem(i); } },
			new Action__1<IDictionary__2<Object, OwnedPoint>>() { public void invoke(IDictionary__2<Object, OwnedPoint> kept) { _scatterModel.removeUnusedMarkers(kept, _markers); } },
			new Func__1<Point[]>() { public Point[] invoke() { return _markerLocations = _scatterModel.getMarkerLocations(_markers, _markerLocations, getWindowRect(), getViewport()); } },
			new Func__1<IList__1<Integer>>() { public IList__1<Integer> invoke()
			{
				// The previous array goes back to the model with the call, and its contents are
				// copied into a new IntList each time the manager asks.
				_activeIndexes = _scatterModel.getActiveIndexes(_markers, _activeIndexes);
				IntList list = new IntList();
				for (int i : _activeIndexes)
				{
					list.add(i);
				}
				return list;
			} });
	}

	@Override
	protected ScatterBaseImplementation getModel()
	{
		return _scatterModel;
	}

	public HashPool__2<Object, Marker> getMarkers()
	{
		return _markers;
	}

	public NumericMarkerManager getMarkerManager()
	{
		return _markerManager;
	}

	public ScatterTrendLineManager getTrendLineManager()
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
		_scatterModel.setActualTrendLineBrush(_scatterModel.getTrendLineBrush() != null ? _scatterModel.getTrendLineBrush() : _scatterModel.getActualBrush());
	}

	/**
	 * Both attach methods set the same flag, so attaching either direction lets both bar paths
	 * draw once they have geometry.
	 */
	public void attachHorizontalErrorBars()
	{
		_errorBarsAttached = true;
	}

	public void attachVerticalErrorBars()
	{
		_errorBarsAttached = true;
	}

	/**
	 * Setting both paths' data to null and marking the view dirty makes the next render drop the
	 * bars. Drawing them again needs an attach call as well as new geometry.
	 */
	public void hideErrorBars()
	{
		_errorBarsAttached = false;
		_horizontalErrorBars.setData(null);
		_verticalErrorBars.setData(null);
		makeDirty();
	}

	public void provideHorizontalErrorBarGeometry(PathGeometry geometry)
	{
		// Supplying geometry does not set the attached flag, so the bars still draw only after an
		// attach call.
		_horizontalErrorBars.setData(geometry);
		makeDirty();
	}

	public void provideVerticalErrorBarGeometry(PathGeometry geometry)
	{
		_verticalErrorBars.setData(geometry);
		makeDirty();
	}

	/** Clears the trend line, markers and error bars; wipeClean also drops the markers. */
	public void clearRendering(boolean wipeClean)
	{
		// Without wipeClean the pooled markers survive, and only the trend points and error bar
		// geometry are dropped. Unlike hideErrorBars, this method does not mark the view dirty.
		if (wipeClean)
		{
			_markers.clear();
		}
		_trendLineManager.clearPoints();
		_horizontalErrorBars.setData(null);
		_verticalErrorBars.setData(null);
	}

	@Override
	protected void renderMarkersOverride(RenderingContext context, boolean isHitContext)
	{
		// Skipped for hit contexts, so hit testing sees only what the base class renders. The
		// trend line is drawn first so the error bars and markers land over it.
		if (context.getShouldRender() && !isHitContext && _scatterModel.getTrendLineType() != TrendLineType.NONE)
		{
			Polyline polyline = _trendLineManager.getTrendPolyline();
			polyline.setStrokeThickness(_scatterModel.getTrendLineThickness());
			polyline.setStroke(_scatterModel.getActualTrendLineBrush());
			polyline.setStrokeDashArray(_scatterModel.getTrendLineDashArray());
			polyline.setStrokeDashCap(_scatterModel.getTrendLineDashCap().getValue());
			context.renderPolyline(polyline);
		}
		if (context.getShouldRender() && !isHitContext && _errorBarsAttached && _horizontalErrorBars.getData() != null && _scatterModel.getErrorBarSettings() != null)
		{
			// With no horizontal stroke in the error bar settings, the bars use the series' actual
			// brush.
			_horizontalErrorBars.setStroke(_scatterModel.getErrorBarSettings().getHorizontalStroke() != null ? _scatterModel.getErrorBarSettings().getHorizontalStroke() : _scatterModel.getActualBrush());
			_horizontalErrorBars.setStrokeThickness(_scatterModel.getErrorBarSettings().getHorizontalStrokeThickness());
			context.renderPath(_horizontalErrorBars);
		}
		if (context.getShouldRender() && !isHitContext && _errorBarsAttached && _verticalErrorBars.getData() != null && _scatterModel.getErrorBarSettings() != null)
		{
			_verticalErrorBars.setStroke(_scatterModel.getErrorBarSettings().getVerticalStroke() != null ? _scatterModel.getErrorBarSettings().getVerticalStroke() : _scatterModel.getActualBrush());
			_verticalErrorBars.setStrokeThickness(_scatterModel.getErrorBarSettings().getVerticalStrokeThickness());
			context.renderPath(_verticalErrorBars);
		}
		// Markers are rendered last, on top of the trend line and the error bars.
		super.renderMarkersOverride(context, isHitContext);
	}

	@Override
	public void exportViewShapes(SeriesVisualData svd)
	{
		super.exportViewShapes(svd);
	}
}
