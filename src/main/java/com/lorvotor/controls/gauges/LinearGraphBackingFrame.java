package com.lorvotor.controls.gauges;

import com.lorvotor.BrushUtil;
import com.lorvotor.InterpolationMode;
import com.lorvotor.system.Point;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.LineSegment;
import com.lorvotor.system.uicore.media.PathFigure;
import com.lorvotor.system.uicore.media.PathGeometry;

/**
 * Backing for linear gauge figures.
 */
public class LinearGraphBackingFrame
{
	/**
	 * Extents are multiplied by the breadth in getPathGeometry, so an extent of 0.5 lands halfway
	 * across it.
	 */
	private Brush _brush;
	/**
	 * Gets or sets the <see cref="Brush"/> for the backing figure.
	 * @return Get method.
	 * @param value Set method.
	 */
	public Brush setBrush(Brush value)
	{
		this._brush = value;
		return value;
	}


	public Brush getBrush()
	{
		return this._brush;
	}
	private Brush _outline;
	/**
	 * Gets or sets the <see cref="Brush"/> for the top and bottom of the backing figure
	 * @return Get method.
	 * @param value Set method.
	 */
	public Brush setOutline(Brush value)
	{
		this._outline = value;
		return value;
	}


	public Brush getOutline()
	{
		return this._outline;
	}
	private double _strokeThickness;
	/**
	 * Gets or sets the stroke thickness of the outline.
	 * @return Get method.
	 * @param value Set method.
	 */
	public double setStrokeThickness(double value)
	{
		this._strokeThickness = value;
		return value;
	}


	public double getStrokeThickness()
	{
		return this._strokeThickness;
	}
	private double _outerExtent;
	/**
	 * Gets or sets the outer extent for the backing figure.
	 * @return Get method.
	 * @param value Set method.
	 */
	public double setOuterExtent(double value)
	{
		this._outerExtent = value;
		return value;
	}


	public double getOuterExtent()
	{
		return this._outerExtent;
	}
	private double _innerExtent;
	/**
	 * Gets or sets the inner extent for the backing figure.
	 * @return Get method.
	 * @param value Set method.
	 */
	public double setInnerExtent(double value)
	{
		this._innerExtent = value;
		return value;
	}


	public double getInnerExtent()
	{
		return this._innerExtent;
	}

	/**
	 * Gets a <see cref="PathGeometry"/> object based on the properties of the <see cref="LinearGraphBackingFrame"/> object.
	 * @param breadth
	 * @param length
	 * @param orientation
	 * @return A <see cref="PathGeometry"/> object.
	 */
	public PathGeometry getPathGeometry(double breadth, double length, LinearScaleOrientation orientation)
	{
		// This local holder carries the sizes, and the anonymous builders below read breadth and
		// length through its final reference.
		class PathGeometryArgs
		{
			public double breadth;
			public double length;
		}
		final PathGeometryArgs args = new PathGeometryArgs();
		args.breadth = breadth;
		args.length = length;

		PathGeometry pg = new PathGeometry();

		PathFigure pf = new PathFigure();

		LineSegment tl, tr, br, bl;

		// Vertical: extents map straight to x, and the band runs the full length from y 0 to y
		// length. With breadth 100, inner 0.2 and outer 0.8, x spans 20 to 80.
		if (orientation == LinearScaleOrientation.VERTICAL)
		{
			tl = new Object()
			{
				public LineSegment invoke()
				{
					LineSegment ret = new LineSegment();
					ret.setPoint(new Point(args.breadth * getInnerExtent(), 0));
					return ret;
				}
			}
			.invoke();

			tr = new Object()
			{
				public LineSegment invoke()
				{
					LineSegment ret = new LineSegment();
					ret.setPoint(new Point(args.breadth * getOuterExtent(), 0));
					return ret;
				}
			}
			.invoke();

			br = new Object()
			{
				public LineSegment invoke()
				{
					LineSegment ret = new LineSegment();
					ret.setPoint(new Point(args.breadth * getOuterExtent(), args.length));
					return ret;
				}
			}
			.invoke();

			bl = new Object()
			{
				public LineSegment invoke()
				{
					LineSegment ret = new LineSegment();
					ret.setPoint(new Point(args.breadth * getInnerExtent(), args.length));
					return ret;
				}
			}
			.invoke();
		}
		else
		{
			// Horizontal: y is breadth * (1 - extent), so extents count up from the bottom edge.
			// With breadth 100, outer 0.8 and inner 0.2, the top edge sits at y 20 and the bottom
			// at y 80, across x 0 to length.
			tl = new Object()
			{
				public LineSegment invoke()
				{
					LineSegment ret = new LineSegment();
					ret.setPoint(new Point(0, args.breadth * (1.0 - getOuterExtent())));
					return ret;
				}
			}
			.invoke();

			tr = new Object()
			{
				public LineSegment invoke()
				{
					LineSegment ret = new LineSegment();
					ret.setPoint(new Point(args.length, args.breadth * (1.0 - getOuterExtent())));
					return ret;
				}
			}
			.invoke();

			br = new Object()
			{
				public LineSegment invoke()
				{
					LineSegment ret = new LineSegment();
					ret.setPoint(new Point(args.length, args.breadth * (1.0 - getInnerExtent())));
					return ret;
				}
			}
			.invoke();

			bl = new Object()
			{
				public LineSegment invoke()
				{
					LineSegment ret = new LineSegment();
					ret.setPoint(new Point(0, args.breadth * (1.0 - getInnerExtent())));
					return ret;
				}
			}
			.invoke();
		}

		// Only tl's point is used, as the start. The figure then runs tr, br, bl, and closing it
		// draws the last edge back to tl.
		pf.setStartPoint(tl.getPoint());
		pf.getSegments().add(tr);
		pf.getSegments().add(br);
		pf.getSegments().add(bl);

		pf.setIsClosed(true);

		pg.getFigures().add(pf);

		return pg;
	}

	/**
	 * Interpolate a linear graph backing frame.
	 * @param p
	 * @param previous
	 * @param next
	 */
	public void interpolate(double p, LinearGraphBackingFrame previous, LinearGraphBackingFrame next)
	{
		// A p of 0 yields previous and 1 yields next, and values outside that range extrapolate
		// the numbers. For example, thickness 2 to 6 at p 0.25 gives 3. Brushes blend in RGB
		// through BrushUtil. Both frames must be non-null, since their getters are called.
		setStrokeThickness(previous.getStrokeThickness() + (next.getStrokeThickness() - previous.getStrokeThickness()) * p);
		setBrush(BrushUtil.getInterpolation(previous.getBrush(), p, next.getBrush(), InterpolationMode.RGB));
		setOutline(BrushUtil.getInterpolation(previous.getOutline(), p, next.getOutline(), InterpolationMode.RGB));
		setOuterExtent(previous.getOuterExtent() + (next.getOuterExtent() - previous.getOuterExtent()) * p);
		setInnerExtent(previous.getInnerExtent() + (next.getInnerExtent() - previous.getInnerExtent()) * p);
	}
}
