package com.lorvotor.controls.charts;

/**
 * The phase of a highlight animation.
 */
public enum HighlightingState
{
	STATIC, IN, OUT
}
