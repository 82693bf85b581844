package com.lorvotor.controls.gauges;

import com.lorvotor.system.EventArgs;

/**
 * One measured scale label of a linear gauge or bullet graph: a handler may change its text, size and the offsets from its anchor.
 */
public class AlignLinearGraphLabelEventArgs extends EventArgs
{
	public double actualMinimumValue;
	public double actualMaximumValue;
	public double value;
	public String label;
	public double width;
	public double height;
	public double offsetX;
	public double offsetY;
}
