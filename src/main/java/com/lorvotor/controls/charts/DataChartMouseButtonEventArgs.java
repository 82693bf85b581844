/*
 * Wraps a MouseButtonEventArgs together with the chart, series and data item it concerns. The
 * three context values are fixed at construction by private setters. Handled, the position and the
 * original source are read from or written through to the wrapped event, so marking this object
 * handled marks the underlying event too.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.controls.SeriesViewerImplementation;
import com.lorvotor.system.EventArgs;
import com.lorvotor.system.Point;
import com.lorvotor.system.uicore.UIElement;
import com.lorvotor.system.uicore.input.MouseButtonEventArgs;

/**
 * Provides data for mouse button events raised by the chart, wrapping the original MouseButtonEventArgs.
 */
public class DataChartMouseButtonEventArgs extends EventArgs
{
	public DataChartMouseButtonEventArgs(SeriesViewerImplementation chart, SeriesImplementation series, Object item, MouseButtonEventArgs mouseButtonEventArgs)
	{
		this.setChart(chart);
		this.setSeries(series);
		this.setItem(item);
		this.setOriginalEvent(mouseButtonEventArgs);
	}

	public String toString()
	{
		// A null item becomes an empty string, and a null chart name becomes the text null through
		// String.valueOf. For chart c, series s and no item, the text reads c, s, , followed by
		// the position taken with a null relativeTo.
		return String.valueOf(this.getChart().getName()) + ", " + this.getSeries().getName() + ", " + (this.getItem() != null ? this.getItem().toString() : "") + ", " + this.getPosition(null).toString();
	}

	private MouseButtonEventArgs _originalEvent;
	protected MouseButtonEventArgs setOriginalEvent(MouseButtonEventArgs value)
	{
		this._originalEvent = value;
		return value;
	}
	protected MouseButtonEventArgs getOriginalEvent()
	{
		return this._originalEvent;
	}

	/**
	 * Writes straight to the wrapped event; this class keeps no flag of its own.
	 */
	public boolean setHandled(boolean value)
	{
		this.getOriginalEvent().setHandled(value);
		return value;
	}
	public boolean getHandled()
	{
		return this.getOriginalEvent().getHandled();
	}

	public Point getPosition(UIElement relativeTo)
	{
		return this.getOriginalEvent().getPosition(relativeTo);
	}

	public Object getOriginalSource()
	{
		return this.getOriginalEvent().getOriginalSource();
	}

	private Object setItem(Object value)
	{
		this._item = value;
		return value;
	}
	public Object getItem()
	{
		return this._item;
	}
	private Object _item;

	private SeriesImplementation setSeries(SeriesImplementation value)
	{
		this._series = value;
		return value;
	}
	public SeriesImplementation getSeries()
	{
		return this._series;
	}
	private SeriesImplementation _series;

	private SeriesViewerImplementation setChart(SeriesViewerImplementation value)
	{
		this._chart = value;
		return value;
	}
	public SeriesViewerImplementation getChart()
	{
		return this._chart;
	}
	private SeriesViewerImplementation _chart;
}
