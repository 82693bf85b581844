package com.lorvotor;

import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Rect;

/**
 * Provides data representation of the EllipseGeometry in the Chart.
 */
public  class EllipseGeometryData extends GeometryData {
	private double _centerX;
	/**
	// Gets or sets the center X of the ellipse geometry.
	*/
	public double setCenterX(double value)
	{
		this._centerX = value;
		return value;
	}

	public double getCenterX()
	{
		return this._centerX;
	}

	private double _centerY;
	/**
	// Gets or sets the center Y of the ellipse geometry.
	*/
	public double setCenterY(double value)
	{
		this._centerY = value;
		return value;
	}

	public double getCenterY()
	{
		return this._centerY;
	}

	private double _radiusX;
	/**
	// Gets or sets the radius X of the ellipse geometry.
	*/
	public double setRadiusX(double value)
	{
		this._radiusX = value;
		return value;
	}

	public double getRadiusX()
	{
		return this._radiusX;
	}

	private double _radiusY;
	public double setRadiusY(double value)
	{
		this._radiusY = value;
		return value;
	}
	/**
	 * Gets or sets the radius Y of the ellipse geometry.
	 */
	public double getRadiusY()
	{
		return this._radiusY;
	}

	public String getType()
	{
		return "Ellipse";
	}

	public EllipseGeometryData()
	{
		// no-op
	}
	protected String serializeOverride()
	{
		return "centerX: " + this.getCenterX() + ", centerY: " + this.getCenterY() + ", radiusX: " + this.getRadiusX() + ", radiusY: " + this.getRadiusY();
	}
	/** 
	 * @hidden: 
	 */ 
	public void scaleByViewport(Rect viewport)
	{
		// Maps into viewport-relative units. Center x 150 with left 100 and width 200 gives 0.25.
		// Radii are lengths, so they are divided but not offset.
		this.setCenterX((this.getCenterX() - viewport._left) / viewport._width);
		this.setCenterY((this.getCenterY() - viewport._top) / viewport._height);
		this.setRadiusX(this.getRadiusX() / viewport._width);
		this.setRadiusY(this.getRadiusY() / viewport._height);
	}

	public void getPointsOverride(List__1<List__1<Point>> points, GetPointsSettings settings)
	{
		List__1<Point> current = new List__1<Point>(new TypeInfo(Point.class));
		points.add(current);
		// Adds a single list holding only the center point; the radii do not appear in the points.
		current.add(new Point(this.getCenterX(), this.getCenterY()));
	}
}
