package com.lorvotor.controls.charts;

/**
 * A series that can draw error bars along its axes.
 */
public interface ISupportsErrorBars
{
	AxisImplementation getGetErrorBarsXAxis();
	AxisImplementation getGetErrorBarsYAxis();
}
