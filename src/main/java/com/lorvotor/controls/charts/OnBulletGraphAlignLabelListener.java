package com.lorvotor.controls.charts;

import com.lorvotor.controls.gauges.BulletGraphView;

/**
 * Listener invoked for each scale label of a {@link BulletGraphView} once it is measured; it may change the
 * label's size and offsets.
 */
public interface OnBulletGraphAlignLabelListener
{
	void onAlignLabel(BulletGraphView sender, LinearGraphAlignLabelEvent e);
}
