package com.lorvotor.system.uicore.media;

/**
 * A shape outline; getType tells renderers which kind it is.
 */
public abstract class Geometry
{
	public abstract GeometryType getType();
}
