/*
 * Ellipse given by a centre and two radii, tagged ELLIPSE by getType. The centre starts null and
 * both radii at zero; the setters accept any value, negatives included, and return it.
 */
package com.lorvotor.system.uicore.media;

import com.lorvotor.system.Point;

public class EllipseGeometry extends Geometry
{
	private Point _center;
	private double _radiusX;
	private double _radiusY;

	@Override
	public GeometryType getType()
	{
		return GeometryType.ELLIPSE;
	}

	public Point setCenter(Point value) { return _center = value; }
	public Point getCenter() { return _center; }
	public double setRadiusX(double value) { return _radiusX = value; }
	public double getRadiusX() { return _radiusX; }
	public double setRadiusY(double value) { return _radiusY = value; }
	public double getRadiusY() { return _radiusY; }
}
