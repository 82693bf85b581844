package com.lorvotor.controls.gauges.visualdata;

/**
 * The exported item a gauge's tooltip is showing (a range, the value, the target or the needle).
 */
public class ToolTipItemVisualData
{
}
