/*
 * Tells which concrete Brush subclass an instance is, through getBrushType.
 */
package com.lorvotor.graphics;

public enum BrushType
{
	SOLID_COLOR,
	LINEAR_GRADIENT
}
