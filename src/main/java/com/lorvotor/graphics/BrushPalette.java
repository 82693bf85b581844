package com.lorvotor.graphics;

import java.util.ArrayList;
import java.util.List;

/**
 * The brushes a chart gives its series, slices or ranges in turn.
 */
public class BrushPalette
{
	private final List<Brush> _brushes = new ArrayList<Brush>();

	public List<Brush> getBrushes()
	{
		return _brushes;
	}
}
