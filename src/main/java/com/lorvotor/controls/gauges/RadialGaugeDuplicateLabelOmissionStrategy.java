package com.lorvotor.controls.gauges;

/**
 * Which label is left out when a scale closes on itself and its first and last labels fall on one place.
 */
public enum RadialGaugeDuplicateLabelOmissionStrategy
{
	OMITNEITHER, OMITFIRST, OMITLAST, OMITBOTH
}
