package com.lorvotor.controls.charts;

/**
 * Gives the text of an axis label for its item or value.
 */
public interface OnAxisFormatLabelListener
{
	String onFormatLabel(Axis sender, AxisFormatLabelEvent e);
}
