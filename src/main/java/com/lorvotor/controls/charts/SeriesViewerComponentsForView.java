package com.lorvotor.controls.charts;

/**
 * The parts the chart implementation hands to its view. No parts pass this way yet.
 */
public class SeriesViewerComponentsForView
{
}
