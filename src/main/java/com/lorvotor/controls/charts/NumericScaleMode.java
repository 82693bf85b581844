package com.lorvotor.controls.charts;

/**
 * How a numeric axis maps values to positions.
 */
public enum NumericScaleMode
{
	LINEAR, LOGARITHMIC
}
