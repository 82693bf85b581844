package com.lorvotor.controls.charts;

/**
 * What a pointer-move or pointer-enter listener of a chart is told. The chart, the series and the item under the pointer, as ChartCursorEvent holds them.
 */
public class DataChartMouseEvent extends ChartCursorEvent
{
}
