package com.lorvotor.controls.charts;

import com.lorvotor.controls.SeriesViewerImplementation;
import com.lorvotor.system.uicore.input.MouseButtonEventArgs;

/**
 * A press or release on a legend item: the chart, the item's series and the data item.
 */
public class DataChartLegendMouseButtonEventArgs extends DataChartMouseButtonEventArgs
{
	public DataChartLegendMouseButtonEventArgs(SeriesViewerImplementation chart, SeriesImplementation series, Object item, MouseButtonEventArgs mouseButtonEventArgs)
	{
		super(chart, series, item, mouseButtonEventArgs);
	}
}
