package com.lorvotor.controls.charts;

import com.lorvotor.controls.gauges.RadialGaugeView;

/**
 * Listener invoked for each scale label of a {@link RadialGaugeView} before it is drawn; it may replace the
 * label's text.
 */
public interface OnRadialGaugeFormatLabelListener
{
	void onFormatLabel(RadialGaugeView sender, RadialGaugeFormatLabelEvent e);
}
