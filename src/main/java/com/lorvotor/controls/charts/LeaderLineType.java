package com.lorvotor.controls.charts;

/**
 * The shape of the line that joins an outside label to its slice.
 */
public enum LeaderLineType
{
	STRAIGHT, ARC
}
