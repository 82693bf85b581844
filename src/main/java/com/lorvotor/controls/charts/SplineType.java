package com.lorvotor.controls.charts;

/**
 * The kind of spline fitted through the points.
 */
public enum SplineType
{
	NATURAL
}
