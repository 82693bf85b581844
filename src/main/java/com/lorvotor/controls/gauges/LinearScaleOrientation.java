package com.lorvotor.controls.gauges;

/**
 * The direction along which a linear scale runs.
 */
public enum LinearScaleOrientation
{
	HORIZONTAL, VERTICAL
}
