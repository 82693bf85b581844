package com.lorvotor.controls.charts;

/**
 * The direction an axis runs in.
 */
public enum AxisOrientation
{
	HORIZONTAL, VERTICAL, ANGULAR, RADIAL
}
