package com.lorvotor.controls.charts;

/**
 * The kind of content a chart refreshes.
 */
public enum ChartContentType
{
	BACKGROUND, AXIS, SERIES
}
