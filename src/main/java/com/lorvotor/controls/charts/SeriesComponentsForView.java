package com.lorvotor.controls.charts;

/**
 * The parts the series implementation hands to its view. No parts pass this way yet.
 */
public class SeriesComponentsForView
{
}
