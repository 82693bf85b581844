package com.lorvotor.controls.charts;

/**
 * Where the axis grid lines are drawn relative to the series.
 */
public enum GridMode
{
	NONE, BEFORESERIES, BEHINDSERIES
}
