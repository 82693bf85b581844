package com.lorvotor.controls.charts;

/**
 * The shape drawn at each data point.
 */
public enum MarkerType
{
	UNSET, NONE, AUTOMATIC, CIRCLE, TRIANGLE, PYRAMID, SQUARE, DIAMOND, PENTAGON, HEXAGON, TETRAGRAM, PENTAGRAM, HEXAGRAM
}
