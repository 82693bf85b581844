package com.lorvotor.controls.charts;

/**
 * How a time axis spaces its items.
 */
public enum TimeAxisDisplayType
{
	CONTINUOUS, DISCRETE
}
