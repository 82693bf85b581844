package com.lorvotor.controls.charts;

/**
 * Called when an axis's range changes.
 */
public interface OnAxisRangeChangedListener
{
	void onRangeChanged(Axis sender, AxisRangeChangedEvent e);
}
