package com.lorvotor.controls.charts;

/**
 * A series bound to a category axis.
 */
public interface IHasCategoryAxis
{
	CategoryAxisBaseImplementation getAssociatedCategoryAxis();
}
