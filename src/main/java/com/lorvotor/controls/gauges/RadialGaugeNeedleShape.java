package com.lorvotor.controls.gauges;

/**
 * The outline of a radial gauge's needle (RadialGaugeNeedlePreparer builds each).
 */
public enum RadialGaugeNeedleShape
{
	NONE, RECTANGLE, TRIANGLE, NEEDLE, TRAPEZOID, RECTANGLEWITHBULB, TRIANGLEWITHBULB, NEEDLEWITHBULB, TRAPEZOIDWITHBULB
}
