package com.lorvotor.controls.charts;

import com.lorvotor.controls.SeriesViewerBaseView;

/**
 * Called when the pointer moves over a series of the chart.
 */
public interface OnSeriesMouseMoveListener
{
	void onSeriesMouseMove(SeriesViewerBaseView sender, DataChartMouseEvent e);
}
