package com.lorvotor.controls.charts;

/**
 * Which error bars a series draws.
 */
public enum EnableErrorBars
{
	NONE, BOTH, POSITIVE, NEGATIVE
}
