package com.lorvotor.controls.charts;

/**
 * How a financial indicator draws its values.
 */
public enum IndicatorDisplayType
{
	LINE, AREA, COLUMN
}
