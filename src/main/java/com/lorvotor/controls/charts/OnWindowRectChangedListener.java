package com.lorvotor.controls.charts;

import com.lorvotor.controls.SeriesViewerBaseView;

/**
 * Called when the chart's window (zoom and pan) changes.
 */
public interface OnWindowRectChangedListener
{
	void onWindowRectChanged(SeriesViewerBaseView sender, RectChangedEvent e);
}
