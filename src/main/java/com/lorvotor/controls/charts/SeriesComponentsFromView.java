package com.lorvotor.controls.charts;

/**
 * The parts a series view hands back to its implementation. No parts pass this way yet.
 */
public class SeriesComponentsFromView
{
}
