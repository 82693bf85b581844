package com.lorvotor.controls.charts;

/**
 * Whether the chart window follows a gesture at once or when it ends.
 */
public enum WindowResponse
{
	DEFERRED, IMMEDIATE
}
