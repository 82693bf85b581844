package com.lorvotor.controls.charts;

import com.lorvotor.controls.SeriesViewerBaseView;

/**
 * Called when the cursor moves over a series of the chart.
 */
public interface OnSeriesCursorMoveListener
{
	void onSeriesCursorMove(SeriesViewerBaseView sender, ChartCursorEvent e);
}
