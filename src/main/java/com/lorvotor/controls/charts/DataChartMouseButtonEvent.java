package com.lorvotor.controls.charts;

/**
 * What a press or release listener of a chart is told. The chart, the series and the item under the pointer, as ChartCursorEvent holds them.
 */
public class DataChartMouseButtonEvent extends ChartCursorEvent
{
}
