package com.lorvotor.controls.charts;

import com.lorvotor.controls.SeriesViewerBaseView;

/**
 * Called when a series of the chart is pressed.
 */
public interface OnSeriesMouseLeftButtonDownListener
{
	void onSeriesMouseLeftButtonDown(SeriesViewerBaseView sender, DataChartMouseButtonEvent e);
}
