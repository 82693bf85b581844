package com.lorvotor.controls.charts;

import com.lorvotor.controls.SeriesViewerBaseView;

/**
 * Called when a press on a series of the chart is released.
 */
public interface OnSeriesMouseLeftButtonUpListener
{
	void onSeriesMouseLeftButtonUp(SeriesViewerBaseView sender, DataChartMouseButtonEvent e);
}
