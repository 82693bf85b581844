package com.lorvotor.controls.gauges;

import com.lorvotor.system.EventArgs;

/**
 * The value and angle (radians) of one scale label of a radial gauge and its text, which a handler may replace.
 */
public class FormatRadialGaugeLabelEventArgs extends EventArgs
{
	public double actualMinimumValue;
	public double actualMaximumValue;
	public double startAngle;
	public double endAngle;
	public double angle;
	public double value;
	public String label;
}
