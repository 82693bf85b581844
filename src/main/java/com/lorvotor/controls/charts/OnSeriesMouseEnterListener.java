package com.lorvotor.controls.charts;

import com.lorvotor.controls.SeriesViewerBaseView;

/**
 * Called when the pointer enters a series of the chart.
 */
public interface OnSeriesMouseEnterListener
{
	void onSeriesMouseEnter(SeriesViewerBaseView sender, DataChartMouseEvent e);
}
