package com.lorvotor.controls.charts;

import com.lorvotor.controls.SeriesViewerBaseView;

/**
 * Called when the chart has finished a refresh.
 */
public interface OnRefreshCompletedListener
{
	void onRefreshCompleted(SeriesViewerBaseView sender, RefreshCompletedEvent e);
}
