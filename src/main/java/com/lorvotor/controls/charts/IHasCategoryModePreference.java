package com.lorvotor.controls.charts;

/**
 * A series that tells its category axis how it places its points.
 */
public interface IHasCategoryModePreference extends IHasCategoryAxis
{
	CategoryMode modePreference(CategoryAxisBaseImplementation axis);
}
