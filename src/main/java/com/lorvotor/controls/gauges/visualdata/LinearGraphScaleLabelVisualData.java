package com.lorvotor.controls.gauges.visualdata;

/**
 * One exported label of a linear scale.
 */
public class LinearGraphScaleLabelVisualData extends ScaleLabelVisualData
{
}
