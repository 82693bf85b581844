package com.lorvotor.controls.charts;

/**
 * How a category series places its points: MODE0 on the category lines, MODE1 centred between them, MODE2 clustered within the category.
 */
public enum CategoryMode
{
	MODE0, MODE1, MODE2
}
