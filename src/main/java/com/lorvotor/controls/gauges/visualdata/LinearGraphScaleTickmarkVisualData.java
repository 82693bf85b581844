package com.lorvotor.controls.gauges.visualdata;

/**
 * One exported tick mark of a linear scale.
 */
public class LinearGraphScaleTickmarkVisualData extends ScaleTickmarkVisualData
{
}
