package com.lorvotor.controls.charts;

/**
 * How the transition-in speed varies between items.
 */
public enum TransitionInSpeedType
{
	AUTO, NORMAL, VALUESCALED, INDEXSCALED, RANDOM
}
