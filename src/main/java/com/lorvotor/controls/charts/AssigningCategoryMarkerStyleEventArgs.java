package com.lorvotor.controls.charts;

/**
 * The style of one marker of a category series.
 */
public class AssigningCategoryMarkerStyleEventArgs extends AssigningCategoryStyleEventArgsBase
{
}
