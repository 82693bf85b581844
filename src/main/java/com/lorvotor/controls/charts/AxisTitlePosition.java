package com.lorvotor.controls.charts;

/**
 * Where an axis title sits.
 */
public enum AxisTitlePosition
{
	AUTO, LEFT, RIGHT, TOP, BOTTOM
}
