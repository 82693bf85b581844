package com.lorvotor.controls.charts;

import com.lorvotor.controls.SeriesViewerImplementation;
import com.lorvotor.system.EventArgs;
import com.lorvotor.system.Point;
import com.lorvotor.system.uicore.input.MouseEventArgs;

/**
 * The chart, series and item under the pointer with the pointer event that found them.
 */
public class ChartMouseEventArgs extends EventArgs
{
	private SeriesViewerImplementation _chart;
	private SeriesImplementation _series;
	private Object _item;
	private MouseEventArgs _originalEvent;

	public ChartMouseEventArgs(SeriesViewerImplementation chart, SeriesImplementation series, Object item, MouseEventArgs originalEvent)
	{
		_chart = chart;
		_series = series;
		_item = item;
		_originalEvent = originalEvent;
	}

	public SeriesViewerImplementation getChart()
	{
		return _chart;
	}

	public SeriesImplementation getSeries()
	{
		return _series;
	}

	public Object getItem()
	{
		return _item;
	}

	/** Where the pointer is on the chart. */
	public Point getPosition()
	{
		return _originalEvent.getPosition();
	}
}
