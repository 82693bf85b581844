package com.lorvotor.controls.charts;

import com.lorvotor.controls.gauges.BulletGraphView;

/**
 * Listener invoked for each scale label of a {@link BulletGraphView} before it is drawn; it may replace the
 * label's text.
 */
public interface OnBulletGraphFormatLabelListener
{
	void onFormatLabel(BulletGraphView sender, LinearGraphFormatLabelEvent e);
}
