package com.lorvotor.controls.charts;

/**
 * Where an axis draws its labels, relative to the plot area.
 */
public enum AxisLabelsLocation
{
	OUTSIDETOP, OUTSIDEBOTTOM, OUTSIDELEFT, OUTSIDERIGHT, INSIDETOP, INSIDEBOTTOM, INSIDELEFT, INSIDERIGHT
}
