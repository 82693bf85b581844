package com.lorvotor.controls.charts;

import com.lorvotor.controls.gauges.RadialGaugeView;

/**
 * Listener invoked for each scale label of a {@link RadialGaugeView} once it is measured; it may change the
 * label's size and offsets.
 */
public interface OnRadialGaugeAlignLabelListener
{
	void onAlignLabel(RadialGaugeView sender, RadialGaugeAlignLabelEvent e);
}
