/*
 * An outline made of figures, reported as GeometryType.PATH; it starts with an empty figure list,
 * and setFigures replaces that list outright.
 */
package com.lorvotor.system.uicore.media;

public class PathGeometry extends Geometry
{
	private PathFigureCollection _figures = new PathFigureCollection();

	@Override
	public GeometryType getType()
	{
		return GeometryType.PATH;
	}

	public PathFigureCollection setFigures(PathFigureCollection value)
	{
		_figures = value;
		return value;
	}

	public PathFigureCollection getFigures()
	{
		return _figures;
	}
}
