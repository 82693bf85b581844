/*
 * Holds the values the chart implementation reports for a cursor move. The constructor sets them
 * once and there are no setters, so every listener reads the same chart, series and item.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.controls.SeriesViewerImplementation;
import com.lorvotor.system.EventArgs;

/**
 * The chart, series and item under the cursor, as the chart implementation reports them.
 */
public class ChartCursorEventArgs extends EventArgs
{
	private SeriesViewerImplementation _seriesViewer;
	private SeriesImplementation _series;
	private Object _item;

	public ChartCursorEventArgs(SeriesViewerImplementation seriesViewer, SeriesImplementation series, Object item)
	{
		_seriesViewer = seriesViewer;
		_series = series;
		_item = item;
	}

	public SeriesViewerImplementation getSeriesViewer()
	{
		return _seriesViewer;
	}

	public SeriesImplementation getSeries()
	{
		return _series;
	}

	public Object getItem()
	{
		return _item;
	}
}
