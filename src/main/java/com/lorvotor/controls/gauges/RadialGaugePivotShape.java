package com.lorvotor.controls.gauges;

/**
 * The shape of the cap over the needle's pivot: merged into the needle outline (CIRCLE...), or a separate circle drawn over or under the needle (OVERLAY, UNDERLAY).
 */
public enum RadialGaugePivotShape
{
	CIRCLE, CIRCLEWITHHOLE, CIRCLEOVERLAY, CIRCLEOVERLAYWITHHOLE, CIRCLEUNDERLAY, CIRCLEUNDERLAYWITHHOLE
}
