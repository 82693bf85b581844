package com.lorvotor.controls.gauges;

/**
 * How the ends of the scale band are cut where it sweeps past its angles: AUTO follows the backing shape.
 */
public enum RadialGaugeScaleOversweepShape
{
	AUTO, CIRCULAR, FITTED
}
