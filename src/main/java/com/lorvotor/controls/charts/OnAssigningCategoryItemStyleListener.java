package com.lorvotor.controls.charts;

/**
 * Lets the app style the items of a category series.
 */
public interface OnAssigningCategoryItemStyleListener
{
	void onAssigningCategoryItemStyle(Series sender, SeriesCategoryStyleEvent e);
}
