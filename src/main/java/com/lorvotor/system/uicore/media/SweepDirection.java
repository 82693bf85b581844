/*
 * Two sweep directions; COUNTERCLOCKWISE is declared first, so its ordinal is zero.
 */
package com.lorvotor.system.uicore.media;

public enum SweepDirection
{
	COUNTERCLOCKWISE,
	CLOCKWISE
}
