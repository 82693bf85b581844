package com.lorvotor.controls.charts;

/**
 * A bar series, clustered along its vertical category axis.
 */
public interface IBarSeries
{
	CategoryMode getPreferredCategoryMode();
	CategoryYAxisImplementation getYAxis();
}
