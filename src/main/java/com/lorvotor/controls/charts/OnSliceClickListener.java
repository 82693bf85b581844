package com.lorvotor.controls.charts;

/**
 * Listener invoked when a slice of a {@link PieChartView} is clicked. The event's exploded and
 * selected states are written back to the slice after the call.
 */
public interface OnSliceClickListener
{
	void onSliceClick(PieChartView sender, SliceClickEvent e);
}
