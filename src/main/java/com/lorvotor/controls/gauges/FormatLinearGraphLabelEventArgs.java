package com.lorvotor.controls.gauges;

import com.lorvotor.system.EventArgs;

/**
 * The value of one scale label of a linear gauge or bullet graph and its text, which a handler may replace.
 */
public class FormatLinearGraphLabelEventArgs extends EventArgs
{
	public double actualMinimumValue;
	public double actualMaximumValue;
	public double value;
	public String label;
}
