package com.lorvotor.controls.gauges;

/**
 * The backing of a radial gauge: a full disc, or a shape fitted to the scale's angles.
 */
public enum RadialGaugeBackingShape
{
	CIRCULAR, FITTED
}
