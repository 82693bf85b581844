package com.lorvotor.controls.charts;

import com.lorvotor.RenderingContext;

/**
 * The rendering context a thumbnail or alternate view of a series draws into.
 */
public class RenderSurface
{
	private RenderingContext _surface;

	public RenderingContext getSurface()
	{
		return _surface;
	}

	public RenderingContext setSurface(RenderingContext value)
	{
		_surface = value;
		return value;
	}
}
