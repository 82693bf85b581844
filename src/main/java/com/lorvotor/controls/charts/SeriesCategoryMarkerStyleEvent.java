package com.lorvotor.controls.charts;

/**
 * What an OnAssigningCategoryItemMarkerStyleListener is given: the marker's items and style, which
 * it may change.
 */
public class SeriesCategoryMarkerStyleEvent extends SeriesCategoryStyleEventBase
{
	public SeriesCategoryMarkerStyleEvent(AssigningCategoryMarkerStyleEventArgs inner)
	{
		super(inner);
	}
}
