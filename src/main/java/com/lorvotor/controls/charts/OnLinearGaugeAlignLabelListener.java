package com.lorvotor.controls.charts;

import com.lorvotor.controls.gauges.LinearGaugeView;

/**
 * Listener invoked for each scale label of a {@link LinearGaugeView} once it is measured; it may change the
 * label's size and offsets.
 */
public interface OnLinearGaugeAlignLabelListener
{
	void onAlignLabel(LinearGaugeView sender, LinearGraphAlignLabelEvent e);
}
