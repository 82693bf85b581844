package com.lorvotor.controls.charts;

/**
 * What an OnRefreshCompletedListener is told: only that a refresh of the chart has finished.
 */
public class RefreshCompletedEvent
{
}
