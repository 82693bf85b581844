package com.lorvotor.controls.gauges;

/**
 * The outline of a linear gauge's needle.
 */
public enum LinearGraphNeedleShape
{
	NEEDLE
}
