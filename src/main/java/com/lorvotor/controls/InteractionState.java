package com.lorvotor.controls;

/**
 * What a drag on the chart surface does.
 */
public enum InteractionState
{
	AUTO, NONE, DRAGZOOM, DRAGPAN
}
