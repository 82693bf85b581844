package com.lorvotor.controls.charts;

import com.lorvotor.controls.SeriesViewerBaseView;

/**
 * What a pointer-move or pointer-enter listener of a chart is told.
 */
public class DataChartMouseEvent
{
	private SeriesViewerBaseView _seriesViewer;
	private Series _series;
	private Object _item;

	/** The chart view that raised the event. */
	public SeriesViewerBaseView getSeriesViewer()
	{
		return _seriesViewer;
	}

	public void setSeriesViewer(SeriesViewerBaseView value)
	{
		_seriesViewer = value;
	}

	/** The series under the pointer. */
	public Series getSeries()
	{
		return _series;
	}

	public void setSeries(Series value)
	{
		_series = value;
	}

	/** The data item under the pointer, or null. */
	public Object getItem()
	{
		return _item;
	}

	public void setItem(Object value)
	{
		_item = value;
	}
}
