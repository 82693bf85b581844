package com.lorvotor.controls.charts;

/**
 * How overlapping items are kept apart.
 */
public enum CollisionAvoidanceType
{
	NONE
}
