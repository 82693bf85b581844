package com.lorvotor.controls.charts;

/**
 * How a category highlight layer marks the item under the pointer.
 */
public enum CategoryItemHighlightType
{
	AUTO, MARKER, SHAPE
}
