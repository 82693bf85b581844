package com.lorvotor.controls.charts;

/**
 * Lets the app style the markers of a category series.
 */
public interface OnAssigningCategoryItemMarkerStyleListener
{
	void onAssigningCategoryItemMarkerStyle(Series sender, SeriesCategoryMarkerStyleEvent e);
}
