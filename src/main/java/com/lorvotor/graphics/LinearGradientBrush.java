/*
 * A gradient brush whose stops sit in a list that callers fill through the live reference
 * getGradientStops returns.
 */
package com.lorvotor.graphics;

import java.util.ArrayList;
import java.util.List;

public class LinearGradientBrush extends Brush
{
	private final List<GradientStop> _gradientStops = new ArrayList<GradientStop>();

	@Override
	public BrushType getBrushType()
	{
		return BrushType.LINEAR_GRADIENT;
	}

	public List<GradientStop> getGradientStops()
	{
		return _gradientStops;
	}
}
