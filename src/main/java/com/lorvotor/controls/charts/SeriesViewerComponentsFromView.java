package com.lorvotor.controls.charts;

/**
 * The parts a chart view hands back to its implementation. No parts pass this way yet.
 */
public class SeriesViewerComponentsFromView
{
}
