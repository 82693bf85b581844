package com.lorvotor.controls.gauges;

import com.lorvotor.system.EventArgs;

/**
 * One measured scale label of a radial gauge: a handler may change its text, size and the offsets from its anchor.
 */
public class AlignRadialGaugeLabelEventArgs extends EventArgs
{
	public double actualMinimumValue;
	public double actualMaximumValue;
	public double startAngle;
	public double endAngle;
	public double angle;
	public double value;
	public String label;
	public double width;
	public double height;
	public double offsetX;
	public double offsetY;
}
