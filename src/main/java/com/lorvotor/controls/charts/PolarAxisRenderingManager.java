/*
 * Builds chart geometry around a center point and works out which part of the circle a window
 * shows. The drawing methods map window coordinates to viewport coordinates through ViewportUtils,
 * then append circles or ellipses, arcs, ring strips, wedge strips and radial lines to a caller's
 * GeometryCollection. drawEllipse is the shared building block: concentricStrip and concentricLine
 * call it, and reverseArcFigure flips its output. On the angle side, getMinMaxAngle uses
 * getAngleTo and the band tests on a window in unit coordinates centered at (0.5, 0.5).
 * determineView turns that angle range into visible value ranges on the rendering parameters.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.Caster;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Size;
import com.lorvotor.system.uicore.media.ArcSegment;
import com.lorvotor.system.uicore.media.GeometryCollection;
import com.lorvotor.system.uicore.media.LineGeometry;
import com.lorvotor.system.uicore.media.LineSegment;
import com.lorvotor.system.uicore.media.PathFigure;
import com.lorvotor.system.uicore.media.PathGeometry;
import com.lorvotor.system.uicore.media.PathSegment;
import com.lorvotor.system.uicore.media.SweepDirection;

/**
 * Has no fields, so each call depends only on its arguments; the drawing methods add to the
 * collection they are given instead of returning geometry.
 */
public class PolarAxisRenderingManager
{
	/**
	 * Returns one figure in viewport coordinates. The radius is converted separately along x and
	 * y, so a circle in window units becomes an ellipse when the axes scale differently. A sweep
	 * strictly between 0 and PI gives an open single arc from minAngle to maxAngle. Any other
	 * sweep, including exactly PI, zero, a negative sweep or one above PI, gives the whole closed
	 * ellipse.
	 */
	public PathFigure drawEllipse(double radius, Point center, double minAngle, double maxAngle, Rect windowRect, Rect viewportRect)
	{
		double radiusX = ViewportUtils.transformXToViewportLength(radius, windowRect, viewportRect);
		double radiusY = ViewportUtils.transformYToViewportLength(radius, windowRect, viewportRect);
		double centerX = ViewportUtils.transformXToViewport(center.getX(), windowRect, viewportRect);
		double centerY = ViewportUtils.transformYToViewport(center.getY(), windowRect, viewportRect);
		PathFigure figure;
		if (maxAngle - minAngle < Math.PI && maxAngle - minAngle > 0)
		{
			// Endpoints are placed on the circle in window units first and then transformed, so
			// they fall on the ellipse sized by radiusX and radiusY.
			Point startPoint = new Point(ViewportUtils.transformXToViewport(center.getX() + Math.cos(minAngle) * radius, windowRect, viewportRect), ViewportUtils.transformYToViewport(center.getY() + Math.sin(minAngle) * radius, windowRect, viewportRect));
			Point endPoint = new Point(ViewportUtils.transformXToViewport(center.getX() + Math.cos(maxAngle) * radius, windowRect, viewportRect), ViewportUtils.transformYToViewport(center.getY() + Math.sin(maxAngle) * radius, windowRect, viewportRect));

			// get as much of the ellipse as possible with an arc
			figure = new PathFigure();
			figure.setStartPoint(startPoint);
			figure.setIsClosed(false);

			ArcSegment arc = new ArcSegment();
			// The sweep is below PI in this branch, so the short arc is the one between the two
			// endpoints.
			arc.setIsLargeArc((false));
			arc.setPoint(endPoint);
			arc.setSize(new Size(radiusX, radiusY));
			arc.setSweepDirection(SweepDirection.CLOCKWISE);
			figure.getSegments().add(arc);
		}
		else
		{
			// the figure will be a closed ellipse. Get Geometry with paths using arcs
			figure = new PathFigure();
			// The path starts at the top of the ellipse, centerY minus radiusY, and two clockwise
			// half arcs run to the bottom and back to it.
			figure.setStartPoint(new Point(centerX, centerY - radiusY));
			figure.setIsClosed(true);

			// if the sweep is full 360 degrees arcs do not work, so use 2 arcs
			ArcSegment arc1 = new ArcSegment();
			arc1.setIsLargeArc(false);
			arc1.setPoint(new Point(centerX, centerY + radiusY));
			arc1.setSize(new Size(radiusX, radiusY));
			arc1.setSweepDirection(SweepDirection.CLOCKWISE);
			figure.getSegments().add(arc1);

			ArcSegment arc2 = new ArcSegment();
			arc2.setIsLargeArc(false);
			arc2.setPoint(new Point(centerX, centerY - radiusY));
			arc2.setSize(new Size(radiusX, radiusY));
			arc2.setSweepDirection(SweepDirection.CLOCKWISE);
			figure.getSegments().add(arc2);
		}

		return figure;
	}
	/**
	 * Adds the band between two radii as one PathGeometry; the radii may be given in either order.
	 * For a sweep strictly between 0 and PI and a positive inner radius, the band is one closed
	 * figure: the inner arc, a line out to the outer radius, the outer arc run backwards, and a
	 * line back in. Otherwise the inner and outer ellipses are added as two figures, with the
	 * outer one reversed so the two run in opposite directions.
	 */
	public void concentricStrip(GeometryCollection geometry, double radius0, double radius1, final Rect viewportRect, final Rect windowRect, final Point center, double minAngle, double maxAngle)
	{
		double minRadius = Math.min(radius0, radius1);
		double maxRadius = Math.max(radius0, radius1);
		PathGeometry strip = new PathGeometry();

		PathFigure innerFigure = null;
		LineSegment connector1 = null;
		PathFigure outerFigure = null;
		LineSegment connector2 = null;

		// When the smaller radius is zero or less, no inner figure is built. Only the outer figure
		// is added, as an open arc or a full ellipse depending on what drawEllipse returns.
		if (minRadius > 0)
		{
			innerFigure = this.drawEllipse(minRadius, center, minAngle, maxAngle, windowRect, viewportRect);

			// if the sweep is less than half a circle, the inner figure is a single arc
			if (maxAngle - minAngle < Math.PI && maxAngle - minAngle > 0)
			{
				// drawEllipse takes its single-arc branch under this same sweep test, so the first
				// segment is that arc. connector1 then runs from the inner arc's end out to the
				// outer radius at maxAngle.
				if (Caster.dynamicCast(innerFigure.getSegments().inner[0], ArcSegment.class) != null)
				{
					Point startPoint = new Point(ViewportUtils.transformXToViewport(center.getX() + Math.cos(maxAngle) * maxRadius, windowRect, viewportRect), ViewportUtils.transformYToViewport(center.getY() + Math.sin(maxAngle) * maxRadius, windowRect, viewportRect));

					connector1 = new LineSegment();
					connector1.setPoint(startPoint);
				}
			}
		}

		if (maxRadius > 0)
			outerFigure = this.drawEllipse(maxRadius, center, minAngle, maxAngle, windowRect, viewportRect);


		// if the inner ellipse was an arc
		if (minRadius > 0 && maxAngle - minAngle < Math.PI && maxAngle - minAngle > 0)
		{
			// reverse the outer arc so both arcs can be joined into one closed figure
			Point swap = outerFigure.getStartPoint();
			// After the swap, the outer figure starts at its maxAngle point and its arc ends at
			// the minAngle point, turning counterclockwise. This continues the path from where
			// connector1 ends.
			ArcSegment seg1 = Caster.dynamicCast(outerFigure.getSegments().inner[0], ArcSegment.class);
			if (seg1 != null)
			{
				outerFigure.setStartPoint(seg1.getPoint());
				seg1.setPoint(swap);
				seg1.setSweepDirection(SweepDirection.COUNTERCLOCKWISE);

				// connector2 closes the loop by running from the outer arc's end back to the inner
				// start point at minAngle.
				Point startPoint1 = new Point(ViewportUtils.transformXToViewport(center.getX() + Math.cos(minAngle) * minRadius, windowRect, viewportRect), ViewportUtils.transformYToViewport(center.getY() + Math.sin(minAngle) * minRadius, windowRect, viewportRect));
				connector2 = new LineSegment();
				connector2.setPoint(startPoint1);
			}
		}

		// if the sweep is small we add the ellipses as one polygon
		if (connector1 != null && connector2 != null)
		{
			// The order must be inner arc, connector1, moved outer arc, then connector2, so that
			// each segment begins where the previous one ended.
			innerFigure.getSegments().add(connector1);

			PathSegment seg2 = outerFigure.getSegments().inner[0];
			// The arc is taken out of outerFigure before it joins innerFigure, which leaves
			// outerFigure empty; outerFigure is not added in this branch.
			outerFigure.getSegments().remove(seg2);
			innerFigure.getSegments().add(seg2);
			innerFigure.getSegments().add(connector2);
			innerFigure.setIsClosed(true);
			strip.getFigures().add(innerFigure);
		}
		else
		{
			if (innerFigure != null)
			{
				// The inner ellipse is added first, and the outer one is reversed before being
				// added, so the two full ellipses run in opposite directions.
				strip.getFigures().add(innerFigure);

				// we need to reverse the segments of the outer
				this.reverseArcFigure(outerFigure);
			}

			// When the smaller radius is zero or less, this adds the outer figure alone. If both
			// radii are zero or less, the strip has no figures but is still added to geometry.
			if (outerFigure != null)
				strip.getFigures().add(outerFigure);
		}

		geometry.add(strip);
	}
	/**
	 * Reverses the direction of a figure from drawEllipse. For the two-arc ellipse, which starts
	 * at top T, runs arc1 to bottom B and arc2 back to T, the result starts at T, runs the former
	 * arc2 to B and then the former arc1 to T, both counterclockwise. For a single arc, the start
	 * and end points swap.
	 */
	private void reverseArcFigure(PathFigure figure)
	{
		if (figure.getSegments().getCount() > 1)
		{
			ArcSegment seg1 = Caster.dynamicCast(figure.getSegments().inner[0], ArcSegment.class);
			ArcSegment seg2 = Caster.dynamicCast(figure.getSegments().inner[1], ArcSegment.class);
			figure.getSegments().inner[0] = seg2;
			figure.getSegments().inner[1] = seg1;

			// All three points are read before any setter runs, because each assignment below
			// overwrites one of them.
			Point startPoint = seg2.getPoint();
			Point seg2Point = figure.getStartPoint();
			Point seg1Point = seg1.getPoint();

			figure.setStartPoint(startPoint);
			seg2.setPoint(seg1Point);
			seg1.setPoint(seg2Point);

			seg1.setSweepDirection(SweepDirection.COUNTERCLOCKWISE);
			seg2.setSweepDirection(SweepDirection.COUNTERCLOCKWISE);
		}
		else
		{
			// single arc: swap its start and end points
			Point swap = figure.getStartPoint();
			ArcSegment seg = Caster.dynamicCast(figure.getSegments().inner[0], ArcSegment.class);
			if (seg != null)
			{
				figure.setStartPoint(seg.getPoint());
				seg.setPoint(swap);
				seg.setSweepDirection(SweepDirection.COUNTERCLOCKWISE);
			}
		}
	}

	/** Concentric Line
	 * @param geometry
	 * @param radius
	 * @param viewportRect
	 * @param windowRect
	 * @param center
	 * @param startAngle
	 * @param endAngle*/
	public void concentricLine(GeometryCollection geometry, double radius, final Rect viewportRect, final Rect windowRect, final Point center, double startAngle, double endAngle)
	{
		// A radius of zero or less adds nothing. Otherwise the figure is an open arc or a closed
		// ellipse, depending on the sweep passed to drawEllipse.
		if (radius > 0)
		{
			PathGeometry line = new PathGeometry();
			line.getFigures().add(this.drawEllipse(radius, center, startAngle, endAngle, windowRect, viewportRect));
			geometry.add(line);
		}
	}

	/** Radial Strip
	 * @param geometry
	 * @param startAngle
	 * @param endAngle
	 * @param viewportRect
	 * @param windowRect
	 * @param minLength
	 * @param maxLength
	 * @param center*/
	public void radialStrip(GeometryCollection geometry, double startAngle, double endAngle, Rect viewportRect, Rect windowRect, double minLength, double maxLength, Point center)
	{
		// The angles are sorted, so the wedge always runs from the smaller angle to the larger one
		// whatever the argument order.
		double angleMin = Math.min(startAngle, endAngle);
		double angleMax = Math.max(startAngle, endAngle);

		boolean isLargeArc = false;
		// A span above PI sets the large-arc flag on both arcs so they go the long way round; a
		// span of exactly PI leaves it false.
		if (angleMax - angleMin > Math.PI)
			isLargeArc = true;

		double cosAngleMin = Math.cos(angleMin);
		double sinAngleMin = Math.sin(angleMin);
		// Corner points are computed in window units around the center, because the lengths are
		// window distances; they are mapped to the viewport afterwards.
		double startXmin = center.getX() + minLength * cosAngleMin;
		double startYmin = center.getY() + minLength * sinAngleMin;
		double endXmin = center.getX() + maxLength * cosAngleMin;
		double endYmin = center.getY() + maxLength * sinAngleMin;

		double cosAngleMax = Math.cos(angleMax);
		double sinAngleMax = Math.sin(angleMax);
		double startXmax = center.getX() + minLength * cosAngleMax;
		double startYmax = center.getY() + minLength * sinAngleMax;
		double endXmax = center.getX() + maxLength * cosAngleMax;
		double endYmax = center.getY() + maxLength * sinAngleMax;

		// minimum radius at the minimum angle
		startXmin = ViewportUtils.transformXToViewport(startXmin, windowRect, viewportRect);
		startYmin = ViewportUtils.transformYToViewport(startYmin, windowRect, viewportRect);

		// maximum radius at the minimum angle
		endXmin = ViewportUtils.transformXToViewport(endXmin, windowRect, viewportRect);
		endYmin = ViewportUtils.transformYToViewport(endYmin, windowRect, viewportRect);

		// minimum radius at the maximum angle
		startXmax = ViewportUtils.transformXToViewport(startXmax, windowRect, viewportRect);
		startYmax = ViewportUtils.transformYToViewport(startYmax, windowRect, viewportRect);

		// maximum radius at the maximum angle
		endXmax = ViewportUtils.transformXToViewport(endXmax, windowRect, viewportRect);
		endYmax = ViewportUtils.transformYToViewport(endYmax, windowRect, viewportRect);

		// start to construct the figure

		PathFigure pf = new PathFigure();
		// The path goes from the inner point at angleMin, out along angleMin, clockwise on the
		// outer arc to angleMax, in along angleMax, then counterclockwise on the inner arc back to
		// the start. Example: center (0.5, 0.5), angles 0 and PI/2, lengths 0.1 and 0.4 give the
		// window points (0.6, 0.5), (0.9, 0.5), (0.5, 0.9) and (0.5, 0.6) before mapping.
		pf.setStartPoint(new Point(startXmin, startYmin));
		pf.setIsClosed(true);

		LineSegment line1 = new LineSegment();
		line1.setPoint(new Point(endXmin, endYmin));
		pf.getSegments().add(line1);

		ArcSegment arc1 = new ArcSegment();
		arc1.setPoint(new Point(endXmax, endYmax));
		// The arc size uses separately scaled x and y lengths, which matches the ellipses
		// drawEllipse produces.
		arc1.setSize(new Size(ViewportUtils.transformXToViewportLength(maxLength, windowRect, viewportRect), ViewportUtils.transformYToViewportLength(maxLength, windowRect, viewportRect)));
		arc1.setSweepDirection(SweepDirection.CLOCKWISE);
		arc1.setIsLargeArc(isLargeArc);
		pf.getSegments().add(arc1);

		LineSegment line2 = new LineSegment();
		line2.setPoint(new Point(startXmax, startYmax));
		pf.getSegments().add(line2);

		ArcSegment arc2 = new ArcSegment();
		arc2.setPoint(new Point(startXmin, startYmin));
		arc2.setSize(new Size(ViewportUtils.transformXToViewportLength(minLength, windowRect, viewportRect), ViewportUtils.transformYToViewportLength(minLength, windowRect, viewportRect)));
		// This arc is counterclockwise because it travels from angleMax back to angleMin, the
		// reverse of arc1.
		arc2.setSweepDirection(SweepDirection.COUNTERCLOCKWISE);
		arc2.setIsLargeArc(isLargeArc);
		pf.getSegments().add(arc2);

		// add the figure to the pathgeometry
		PathGeometry pg = new PathGeometry();
		pg.getFigures().add(pf);

		geometry.add(pg);
	}

	/** Radial Line
	 * @param geometry
	 * @param angle
	 * @param viewportRect
	 * @param windowRect
	 * @param minLength
	 * @param maxLength
	 * @param center*/
	public void radialLine(GeometryCollection geometry, double angle, Rect viewportRect, Rect windowRect, double minLength, double maxLength, Point center)
	{
		// Draws a straight segment along one angle, from minLength to maxLength out from the
		// center, and maps both ends to the viewport.
		LineGeometry radialLine = new LineGeometry();
		double cosX = Math.cos(angle);
		double sinX = Math.sin(angle);

		double startX = center.getX() + cosX * minLength;
		double startY = center.getY() + sinX * minLength;
		double endX = center.getX() + cosX * maxLength;
		double endY = center.getY() + sinX * maxLength;

		startX = ViewportUtils.transformXToViewport(startX, windowRect, viewportRect);
		startY = ViewportUtils.transformYToViewport(startY, windowRect, viewportRect);
		endX = ViewportUtils.transformXToViewport(endX, windowRect, viewportRect);
		endY = ViewportUtils.transformYToViewport(endY, windowRect, viewportRect);

		radialLine.setStartPoint(new Point(startX, startY));
		radialLine.setEndPoint(new Point(endX, endY));

		geometry.add(radialLine);
	}
	public boolean inXBand(Point center, Rect bounds)
	{
		// The test is inclusive, so a point exactly on the left or right edge counts as inside the
		// band.
		return (center.getX() >= bounds._left && center.getX() <= bounds._right);
	}
	public boolean inYBand(Point center, Rect bounds)
	{
		// _top is the lower bound and _bottom the upper, so y values in these rectangles grow from
		// top to bottom.
		return (center.getY() >= bounds._top && center.getY() <= bounds._bottom);
	}
	/**
	 * Returns the straight-line distance from center to the nearest of the four corners. This is
	 * the nearest point of the rectangle only when the center lies outside both bands, and
	 * getClosestRadiusValue handles the other cases.
	 */
	public double closestCorner(Point center, Rect bounds)
	{
		// find distance to TopLeft
		double dist1 = Math.sqrt(Math.pow(center.getX() - bounds._left, 2) + Math.pow(center.getY() - bounds._top, 2));
		double dist2 = Math.sqrt(Math.pow(center.getX() - bounds._right, 2) + Math.pow(center.getY() - bounds._top, 2));
		double dist3 = Math.sqrt(Math.pow(center.getX() - bounds._right, 2) + Math.pow(center.getY() - bounds._bottom, 2));
		double dist4 = Math.sqrt(Math.pow(center.getX() - bounds._left, 2) + Math.pow(center.getY() - bounds._bottom, 2));

		return Math.min(dist1, Math.min(dist2, Math.min(dist3, dist4)));
	}
	/**
	 * The furthest point of a rectangle from any point is one of its corners, so the largest of
	 * the four corner distances is the furthest distance.
	 */
	public double furthestCorner(Point center, Rect bounds)
	{
		// find distance to TopLeft
		double dist1 = Math.sqrt(Math.pow(center.getX() - bounds._left, 2) + Math.pow(center.getY() - bounds._top, 2));
		double dist2 = Math.sqrt(Math.pow(center.getX() - bounds._right, 2) + Math.pow(center.getY() - bounds._top, 2));
		double dist3 = Math.sqrt(Math.pow(center.getX() - bounds._right, 2) + Math.pow(center.getY() - bounds._bottom, 2));
		double dist4 = Math.sqrt(Math.pow(center.getX() - bounds._left, 2) + Math.pow(center.getY() - bounds._bottom, 2));

		return Math.max(dist1, Math.max(dist2, Math.max(dist3, dist4)));
	}
	/**  
	Returns the closest radius possible in a window.
	@param windowRect
	@return the closest radius */
	public double getClosestRadiusValue(Rect windowRect)
	{
		//  get the radius of the minimum point in a 0-1 window
		Point center = new Point(.5, .5);
		// The cases are checked in order. A center inside the window gives 0. A center only in the
		// x band gives the vertical gap to the nearer horizontal edge, and one only in the y band
		// gives the horizontal gap. Otherwise the nearest corner is used. Example: left 0.6, right
		// 0.8, top 0.4, bottom 0.6 puts the center in the y band to the left of the window, so the
		// result is 0.6 - 0.5 = 0.1.
		return (this.inXBand(center, windowRect) && this.inYBand(center, windowRect) ? 0 : (this.inXBand(center, windowRect) ? (center.getY() < windowRect._top ? windowRect._top - center.getY() : center.getY() - windowRect._bottom) : (this.inYBand(center, windowRect) ? (center.getX() < windowRect._left ? windowRect._left - center.getX() : center.getX() - windowRect._right) : this.closestCorner(center, windowRect))));
	}

	/**  
	Returns the furthest radius possible in a window.
	@param windowRect
	@return the furthest radius */
	public double getFurthestRadiusValue(Rect windowRect)
	{
		// get the furthest arc from a point within a 0-1 window
		Point center = new Point(.5, .5);
		// Example: for the full window from 0 to 1, every corner is sqrt(0.5), about 0.707, from
		// the center.
		return this.furthestCorner(center, windowRect);
	}
	/**
	 * Returns the angle from center to toPoint in radians, from 0 up to 2 PI. acos of dx over the
	 * distance gives 0 to PI, and a negative dy mirrors that into PI to 2 PI. Example: center
	 * (0.5, 0.5) and point (0.5, 0.4) give acos(0) = PI/2, which becomes 2 PI - PI/2 = 3 PI/2. If
	 * the two points coincide, the distance is 0 and the result is NaN.
	 */
	protected double getAngleTo(Point center, Point toPoint)
	{
		double radius = Math.sqrt(Math.pow(toPoint.getX() - center.getX(), 2) + Math.pow(toPoint.getY() - center.getY(), 2));
		double angle = Math.acos((toPoint.getX() - center.getX()) / radius);

		if (toPoint.getY() - center.getY() < 0)
			angle = 2.0 * Math.PI - angle;

		return angle;
	}
	private double lineCheck(Point maxValueRadiusPoint, Point rectPoint)
	{
		return (maxValueRadiusPoint.getY() - (.5)) * rectPoint.getX() + ((.5) - maxValueRadiusPoint.getX()) * rectPoint.getY() + (maxValueRadiusPoint.getX() * (.5) - maxValueRadiusPoint.getY() * (.5));
	}
	/**  
	Gets the range of angles, seen from the center, that the window covers.*/
	public void getMinMaxAngle(Rect windowRect, ByRefParam<Double> minAngle, ByRefParam<Double> maxAngle)
	{
		// center of a 0-1 window
		Point center = new Point(.5, .5);
		// A center inside the window sees every direction, so the full range from 0 to 2 PI is
		// returned.
		if (this.inXBand(center, windowRect) && this.inYBand(center, windowRect))
		{
			minAngle.value = 0.0;
			maxAngle.value = 2.0 * Math.PI;
		}
		else
		{
			// These are the angles to the top-left, top-right, bottom-right and bottom-left
			// corners.
			double angle1 = this.getAngleTo(center, new Point(windowRect._left, windowRect._top));
			double angle2 = this.getAngleTo(center, new Point(windowRect._right, windowRect._top));
			double angle3 = this.getAngleTo(center, new Point(windowRect._right, windowRect._bottom));
			double angle4 = this.getAngleTo(center, new Point(windowRect._left, windowRect._bottom));

			// A window to the right of the center that spans its y value straddles angle 0.
			// Corners above the center get angles near 2 PI and corners below get angles near 0,
			// so a plain min and max would cover the wrong side. Instead the range starts at the
			// top-left angle and ends past 2 PI. Example: left 0.6, right 0.8, top 0.4, bottom 0.6
			// give 7 PI/4 to 2 PI + PI/4 = 9 PI/4.
			if (this.inYBand(center, windowRect) && windowRect._left > center.getX())
			{
				minAngle.value = angle1;
				maxAngle.value = 2.0 * Math.PI + angle4;
			}
			else
			{
				// In every other position outside the window, the corner angles do not cross angle
				// 0, so the smallest and largest of the four bound the view.
				minAngle.value = Math.min(angle1, Math.min(angle2, Math.min(angle3, angle4)));
				maxAngle.value = Math.max(angle1, Math.max(angle2, Math.max(angle3, angle4)));
			}
		}
	}
	/**
	 * Finds the window's visible angle range and stores it on the rendering parameters. It then
	 * converts that range through getUnscaledAngle into one or two visible value ranges, splits
	 * the resolution between them, and appends them to the parameters' range list. The shown code
	 * only appends, so each call adds more ranges.
	 */
	public void determineView(Rect windowRect, AxisRenderingParametersBase renderingParams, double actualMinimumValue, double actualMaximumValue, boolean isInverted, final Func__2<Double, Double> getUnscaledAngle, double resolution)
	{
		double minAngle = 0;
		double maxAngle = 0;
		// The ByRefParam wrappers carry the two results out of getMinMaxAngle; their starting
		// zeros are replaced.
		ByRefParam<Double> minAngleRef = new ByRefParam<Double>(minAngle);
		ByRefParam<Double> maxAngleRef = new ByRefParam<Double>(maxAngle);
		this.getMinMaxAngle(windowRect, minAngleRef, maxAngleRef);
		minAngle = minAngleRef.value;
		maxAngle = maxAngleRef.value;
		// getMinMaxAngle already returns a min no larger than the max, so sorting only guards the
		// order. The max can exceed 2 PI in the wrap-around case and is stored unchanged.
		double trueMinAngle = Math.min(minAngle, maxAngle);
		double trueMaxAngle = Math.max(minAngle, maxAngle);

		// pass the visible angle range to the rendering parameters
		if (Caster.dynamicCast(renderingParams, PolarAxisRenderingParameters.class) != null)
		{
			// Only these two parameter types receive the angles; any other subclass gets only the
			// range entries below.
			Caster.dynamicCast(renderingParams, PolarAxisRenderingParameters.class).setMinAngle(trueMinAngle);
			Caster.dynamicCast(renderingParams, PolarAxisRenderingParameters.class).setMaxAngle(trueMaxAngle);
		}
		else if (Caster.dynamicCast(renderingParams, RadialAxisRenderingParameters.class) != null)
		{
			Caster.dynamicCast(renderingParams, RadialAxisRenderingParameters.class).setMinAngle(trueMinAngle);
			Caster.dynamicCast(renderingParams, RadialAxisRenderingParameters.class).setMaxAngle(trueMaxAngle);
		}

		// if the angle is the whole circle we need only one range
		if (minAngle == 0 && maxAngle == 2.0 * Math.PI)
		{
			// The exact comparison holds for the values getMinMaxAngle sets when the center is
			// inside the window. In that case the whole axis value range is visible at full
			// resolution.
			double visibleMinimum = actualMinimumValue;
			double visibleMaximum = actualMaximumValue;

			double trueVisibleMinimum = Math.min(visibleMinimum, visibleMaximum);
			double trueVisibleMaximum = Math.max(visibleMinimum, visibleMaximum);

			RangeInfo rangeInfo = new RangeInfo();
			rangeInfo.setVisibleMinimum(trueVisibleMinimum);
			rangeInfo.setVisibleMaximum(trueVisibleMaximum);
			rangeInfo.setResolution(resolution);

			renderingParams.getRangeInfos().add(rangeInfo);
		}
		else
		{
			// make sure the max is in range 0 to 2 * PI
			if (maxAngle > 2.0 * Math.PI)
				maxAngle -= 2.0 * Math.PI;

			// map the angles back to axis values
			double visibleMinimum = getUnscaledAngle.invoke(minAngle);
			// maxAngle was brought back below 2 PI just above, so an angle of 9 PI/4 is mapped as
			// PI/4.
			double visibleMaximum = getUnscaledAngle.invoke(maxAngle);

			// When a mapped value falls outside the axis range, the same direction one full turn
			// later is tried instead. The retried value is kept whether or not it lands inside the
			// range.
			if (visibleMinimum < actualMinimumValue || visibleMinimum > actualMaximumValue)
				visibleMinimum = getUnscaledAngle.invoke(minAngle + 2.0 * Math.PI);

			if (visibleMaximum < actualMinimumValue || visibleMaximum > actualMaximumValue)
				visibleMaximum = getUnscaledAngle.invoke(maxAngle + 2.0 * Math.PI);

			double trueVisibleMinimum = Math.min(visibleMinimum, visibleMaximum);
			double trueVisibleMaximum = Math.max(visibleMinimum, visibleMaximum);

			// A minimum value above the maximum, or below it on an inverted axis, means the view
			// crosses the point where axis values wrap. The view is then split into the top end
			// and the bottom end of the axis. Example: axis 0 to 100, not inverted, with
			// visibleMinimum 90 and visibleMaximum 10 gives upper 90 to 100 and lower 0 to 10.
			if ((!isInverted && visibleMinimum > visibleMaximum) || (isInverted && visibleMinimum < visibleMaximum))
			{
				// jumps over the edge of the circle into two ranges

				double range1 = actualMaximumValue - trueVisibleMaximum;
				double range2 = trueVisibleMinimum - actualMinimumValue;

				RangeInfo upper = new RangeInfo();
				upper.setVisibleMinimum(trueVisibleMaximum);
				upper.setVisibleMaximum(actualMaximumValue);
				// Resolution is shared in proportion to the two spans. In the example both spans
				// are 10, so each range gets half of the resolution.
				upper.setResolution(range1 / (range1 + range2) * resolution);

				renderingParams.getRangeInfos().add(upper);

				RangeInfo lower = new RangeInfo();
				lower.setVisibleMinimum(actualMinimumValue);
				lower.setVisibleMaximum(trueVisibleMinimum);
				lower.setResolution(range2 / (range1 + range2) * resolution);

				renderingParams.getRangeInfos().add(lower);
			}
			else
			{
				// With no wrap, a single range covers the sorted visible values at full
				// resolution.
				RangeInfo rangeInfo = new RangeInfo();
				rangeInfo.setVisibleMinimum(trueVisibleMinimum);
				rangeInfo.setVisibleMaximum(trueVisibleMaximum);
				rangeInfo.setResolution(resolution);

				renderingParams.getRangeInfos().add(rangeInfo);
			}
		}
	}
}
