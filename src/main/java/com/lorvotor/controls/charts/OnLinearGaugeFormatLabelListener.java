package com.lorvotor.controls.charts;

import com.lorvotor.controls.gauges.LinearGaugeView;

/**
 * Listener invoked for each scale label of a {@link LinearGaugeView} before it is drawn; it may replace the
 * label's text.
 */
public interface OnLinearGaugeFormatLabelListener
{
	void onFormatLabel(LinearGaugeView sender, LinearGraphFormatLabelEvent e);
}
