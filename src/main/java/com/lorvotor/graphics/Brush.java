package com.lorvotor.graphics;

/**
 * A brush of the public API: a SolidColorBrush or a LinearGradientBrush.
 */
public abstract class Brush
{
	public abstract BrushType getBrushType();
}
