/*
 * Builds the outline of a gauge's backing band and blends two band settings. interpolate fills
 * every setting of this frame from two other frames at a fraction p. getPathGeometry is the entry
 * point for drawing: it returns one closed figure, either a full disk through doCircle or a
 * rounded ring sector through doFitted. Both helpers read the frame's extents, angles, oversweep
 * and corner radius through its getters, so all settings should be set before geometry is
 * requested.
 */
package com.lorvotor.controls.gauges;

import com.lorvotor.BrushUtil;
import com.lorvotor.GeometryUtil;
import com.lorvotor.InterpolationMode;
import com.lorvotor.system.Point;
import com.lorvotor.system.Tuple__2;
import com.lorvotor.system.uicore.Size;
import com.lorvotor.system.uicore.media.ArcSegment;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.LineSegment;
import com.lorvotor.system.uicore.media.PathFigure;
import com.lorvotor.system.uicore.media.PathGeometry;
import com.lorvotor.system.uicore.media.SweepDirection;

/**
 * Holds the appearance and shape settings of a band; each setter stores its value and returns it.
 */
public class BackingFrame
{
	// Fields
	private Brush _brush;
    /**
     * Brush and outline are only carried and blended by interpolate; geometry never reads them.
     */
    private Brush _outline;
	/**
	 * Stroke thickness is also only blended here and does not affect the path.
	 */
	private double _strokeThickness;
	/**
	 * Start and end angles are radians, passed straight to Math.sin and Math.cos; equal values
	 * make getPathGeometry draw a full circle.
	 */
	private double _startAngle;
	private double _endAngle;
	/**
	 * Radians added past both ends of the sweep, so the drawn span is endAngle - startAngle + 2 *
	 * oversweep.
	 */
	private double _oversweep;
	/**
	 * Outer and inner extents are multiplied by the radius passed to getPathGeometry; with radius
	 * 100, extents 0.9 and 0.6 give a band from 60 to 90.
	 */
	private double _outerExtent;
	private double _innerExtent;
	/**
	 * Absolute size, not scaled by radius; doFitted limits it to half the band width.
	 */
	private double _cornerRadius;

	// Properties
	public Brush setBrush(Brush value)
	{
		return _brush = value;
	}

	public Brush getBrush()
	{
		return _brush;
	}

	public Brush setOutline(Brush value)
	{
		return _outline = value;
	}

	public Brush getOutline()
	{
		return _outline;
	}

	public double setStrokeThickness(double value)
	{
		return _strokeThickness = value;
	}

	public double getStrokeThickness()
	{
		return _strokeThickness;
	}

	public double setStartAngle(double value)
	{
		return _startAngle = value;
	}

	public double getStartAngle()
	{
		return _startAngle;
	}

	public double setEndAngle(double value)
	{
		return _endAngle = value;
	}

	public double getEndAngle()
	{
		return _endAngle;
	}

	public double setOversweep(double value)
	{
		return _oversweep = value;
	}

	public double getOversweep()
	{
		return _oversweep;
	}

	public double setOuterExtent(double value)
	{
		return _outerExtent = value;
	}

	public double getOuterExtent()
	{
		return _outerExtent;
	}

	public double setInnerExtent(double value)
	{
		return _innerExtent = value;
	}

	public double getInnerExtent()
	{
		return _innerExtent;
	}

	public double setCornerRadius(double value)
	{
		return _cornerRadius = value;
	}

	public double getCornerRadius()
	{
		return _cornerRadius;
	}

    /** 
     * Interpolates between the two backing frames to produce a frame at p.
     */
	public void interpolate(double p, BackingFrame previous, BackingFrame next)
	{
		// Every number is a linear blend: p = 0 gives previous, p = 1 gives next, and thickness 2
		// to 6 at p = 0.25 gives 3.
		this.setStrokeThickness(previous.getStrokeThickness() + (next.getStrokeThickness() - previous.getStrokeThickness()) * p);
		// Brushes are blended by BrushUtil in RGB mode rather than by this arithmetic.
		this.setBrush(BrushUtil.getInterpolation(previous.getBrush(), p, next.getBrush(), InterpolationMode.RGB));
		this.setOutline(BrushUtil.getInterpolation(previous.getOutline(), p, next.getOutline(), InterpolationMode.RGB));

		this.setStartAngle(previous.getStartAngle() + (next.getStartAngle() - previous.getStartAngle()) * p);
		this.setEndAngle(previous.getEndAngle() + (next.getEndAngle() - previous.getEndAngle()) * p);
		this.setOuterExtent(previous.getOuterExtent() + (next.getOuterExtent() - previous.getOuterExtent()) * p);
		this.setInnerExtent(previous.getInnerExtent() + (next.getInnerExtent() - previous.getInnerExtent()) * p);
		this.setCornerRadius(previous.getCornerRadius() + (next.getCornerRadius() - previous.getCornerRadius()) * p);
		this.setOversweep(previous.getOversweep() + (next.getOversweep() - previous.getOversweep()) * p);
	}

	/**
	 * Groups doCircle's arguments into one object.
	 */
	class DoCircleClosure
	{
		public double centerX;
		public double centerY;
		public double radius;
	}

	/**
	 * Adds a filled disk of radius * outerExtent around the centre; the inner extent is ignored,
	 * so no hole is cut.
	 */
	private void doCircle(PathFigure pf,double radius, double centerX, double centerY)
	{
		DoCircleClosure closure = new DoCircleClosure();
		closure.radius =radius;
		closure.centerX = centerX; 
		closure.centerY = centerY;
		
		// Starts at the rightmost point of the circle, on the horizontal through the centre.
		pf.setStartPoint(new Point(closure.radius * getOuterExtent() + closure.centerX, (0) + closure.centerY));

		// A full turn is split into two half-circle arcs, since one arc whose end point equals its
		// start point would not describe a circle.
		ArcSegment as1 = new ArcSegment();
		as1.setPoint(new Point(-1 * closure.radius * getOuterExtent() + closure.centerX, (0) + closure.centerY));
		as1.setIsLargeArc(false);
		as1.setSweepDirection(SweepDirection.CLOCKWISE);
		as1.setSize(new Size(closure.radius * getOuterExtent(), closure.radius * getOuterExtent()));

		ArcSegment as2 = new ArcSegment();
		as2.setPoint(new Point(closure.radius * getOuterExtent() + closure.centerX, (0) + closure.centerY));
		as2.setIsLargeArc(false);
		as2.setSweepDirection(SweepDirection.CLOCKWISE);
		as2.setSize(new Size(closure.radius * getOuterExtent(), closure.radius * getOuterExtent()));

		pf.getSegments().add(as1);
		pf.getSegments().add(as2);
	}

	/**
	 * Chooses the shape from the angles and appends exactly one closed figure to a new geometry.
	 */
	public PathGeometry getPathGeometry(double radius, double centerX, double centerY)
	{
		PathGeometry pg = new PathGeometry();
		PathFigure pf = new PathFigure();

		if (getStartAngle() == getEndAngle())
			doCircle(pf, radius, centerX, centerY);
		else
		{
			double outerRadius = getOuterExtent();
			double innerRadius = getInnerExtent();

			double startAngle = getStartAngle();
			double endAngle = getEndAngle();

			double diff = getOversweep();
			startAngle -= diff;
			// startAngle was already moved back by diff, so this tests the full span including
			// both oversweeps. For example, start 0, end 6.2 and oversweep 0.1 give 6.4, above 2π
			// (about 6.283), so a circle is drawn; end π gives about 3.34, so the fitted shape is
			// used.
			if (endAngle + diff - startAngle > (2 * Math.PI))
				doCircle(pf,radius, centerX, centerY);
			else
			{											
                doFitted(pf, radius, centerX, centerY);
			}
		}

		// Closing the figure joins the last segment back to the start point, whichever branch
		// built it.
		pf.setIsClosed(true);
		pg.getFigures().add(pf);
		return pg;
	}

	/**
	 * Tolerance used to decide whether two computed points coincide.
	 */
	private boolean closeEnough(double value1, double value2)
	{
		return Math.abs(value1 - value2) < 0.00001;
	}

	/**
	 * Holds values shared between the stages of doFitted: angles, their sines and cosines, radii
	 * and the chosen inner points.
	 */
	class DoFittedClosure
	{
		public double centerX;
		public double centerY;
		public double startAngle;
		public double endAngle;
		public double sinStart;
		public double cosStart;
		public double sinEnd;
		public double cosEnd;
		public double cornerRadius;
		public double outerRadius;
		public double roundedOuterRadius;
		public double innerRadius;
		public double angleDiff;
		public double sinStartPlusDiff;
		public double cosStartPlusDiff;
		public double sinEndMinusDiff;
		public double cosEndMinusDiff;
		public double angle1;
		public double angle2;
		public Point p1;
		public Point p2;
	}
	
	/**
	 * Traces the rounded outer edge clockwise with three arcs, then straight ends and an inner arc
	 * counterclockwise. The widened angles give the outer corners, and the unwidened angles s1 and
	 * s2 set the direction of the straight ends.
	 */
	private  void doFitted(PathFigure pf, double radius, double centerX, double centerY)
	{
		DoFittedClosure closure = new DoFittedClosure();
		closure.centerX= centerX;
		closure.centerY = centerY;

		double po = getOuterExtent();
		double pi = getInnerExtent();

		closure.startAngle = getStartAngle();
		closure.endAngle = getEndAngle();

		double diff = getOversweep();
		double s1 = closure.startAngle;
		double s2 = closure.endAngle;
		closure.startAngle -= diff;
		// Oversweep widens the sector symmetrically; s1 and s2 keep the angles before widening.
		closure.endAngle += diff;

		closure.sinStart = Math.sin(closure.startAngle);
		closure.cosStart = Math.cos(closure.startAngle);

		closure.sinEnd = Math.sin(closure.endAngle);
		closure.cosEnd = Math.cos(closure.endAngle);
		
		closure.cornerRadius = getCornerRadius();
		closure.outerRadius = radius * po;
		closure.innerRadius = radius * pi;

		// the corners may not take more than the thickness of the band
		if ((closure.cornerRadius*2) > (closure.outerRadius - closure.innerRadius))
		{
			// For example, outer 100, inner 70 and corner 20 need 40 but the band is 30 wide, so
			// the corner becomes 15.
			closure.cornerRadius = (closure.outerRadius - closure.innerRadius ) / 2.0;
		}

		// This is the angle at the centre that the corner radius takes up. For example, radius 100
		// and corner 10 give atan(10/90), about 0.111 rad. Note that the scaled outerRadius is used
		// here.
		double a = closure.cornerRadius / (closure.outerRadius - closure.cornerRadius);
		closure.angleDiff = Math.atan(a);

		// Corner arcs start and end on this circle, one corner radius inside the outer edge; outer
		// 100 and corner 10 give 90.
		closure.roundedOuterRadius = closure.outerRadius - closure.cornerRadius;
		double roundedInnerRadius = closure.innerRadius + closure.cornerRadius;

		double startAngle1 = closure.startAngle - closure.angleDiff;
		double sinStartMinusDiff = Math.sin(startAngle1);
		double cosStartMinusDiff = Math.cos(startAngle1);
		startAngle1 = closure.startAngle + closure.angleDiff;
		closure.sinStartPlusDiff = Math.sin(startAngle1);
		closure.cosStartPlusDiff = Math.cos(startAngle1);
		double endAngle1 = closure.endAngle - closure.angleDiff;
		closure.sinEndMinusDiff = Math.sin(endAngle1);
		double sinEndPlusDiff = Math.sin(closure.endAngle + closure.angleDiff);
		closure.cosEndMinusDiff = Math.cos(endAngle1);
		double cosEndPlusDiff = Math.cos(closure.endAngle + closure.angleDiff);

		double sinStartOrig = Math.sin(s1);
		double sinEndOrig = Math.sin(s2);
		double cosStartOrig = Math.cos(s1);
		double cosEndOrig = Math.cos(s2);


		// The figure begins on the reduced circle at the widened start angle, where the start
		// corner arc begins.
		pf.setStartPoint(new Point(closure.centerX+ closure.cosStart * closure.roundedOuterRadius, closure.centerY + closure.sinStart * closure.roundedOuterRadius));

		// Start corner: a small clockwise arc to the outer circle, angleDiff past the start angle.
		ArcSegment as1 = new ArcSegment();
		as1.setPoint(new Point(closure.centerX + closure.cosStartPlusDiff * closure.outerRadius, closure.centerY + closure.sinStartPlusDiff * closure.outerRadius));
		as1.setIsLargeArc(closure.angleDiff * 2 > Math.PI);
		as1.setSweepDirection(SweepDirection.CLOCKWISE);
		as1.setSize(new Size(closure.cornerRadius, closure.cornerRadius));

		// Main outer arc up to angleDiff before the end angle; it is a large arc when that span
		// exceeds π.
		ArcSegment as2 = new ArcSegment();
		as2.setPoint(new Point(closure.centerX + closure.cosEndMinusDiff * closure.outerRadius, closure.centerY + closure.sinEndMinusDiff * closure.outerRadius));
		as2.setIsLargeArc(closure.endAngle - closure.angleDiff - (closure.startAngle + closure.angleDiff) > Math.PI);
		as2.setSweepDirection(SweepDirection.CLOCKWISE);
		as2.setSize(new Size(closure.outerRadius, closure.outerRadius));

		// End corner: back down to the reduced circle at the widened end angle.
		ArcSegment as3 = new ArcSegment();
		as3.setPoint(new Point(closure.centerX + closure.cosEnd * closure.roundedOuterRadius, closure.centerY + closure.sinEnd * closure.roundedOuterRadius));
		as3.setIsLargeArc(closure.angleDiff * 2 > Math.PI);
		as3.setSweepDirection(SweepDirection.CLOCKWISE);
		as3.setSize(new Size(closure.cornerRadius, closure.cornerRadius));


		// pointOut and pointIn lie on the original end radius and only supply its slope.
		Point pointOut = new Point(closure.centerX + closure.outerRadius * cosEndOrig, closure.centerY + closure.outerRadius * sinEndOrig);
		Point pointIn = new Point(closure.centerX + closure.innerRadius * cosEndOrig, closure.centerY + closure.innerRadius * sinEndOrig);

		Point pointOut2 = new Point(closure.centerX + closure.outerRadius * closure.cosEnd, closure.centerY + closure.outerRadius * closure.sinEnd);

		Point pointIn2 = new Point(closure.centerX + closure.innerRadius * closure.cosEnd, closure.centerY + closure.innerRadius * closure.sinEnd);

		// line through the swept end point, parallel to the original end edge
		double matchingInnerY = pointOut2.getY();
		double matchingInnerX = pointOut2.getX();
		// The original end edge runs through the centre; the line through pointOut2 with the same
		// slope is evaluated at x = centerX. For example, with an original end angle of 0 the
		// slope is 0, giving (centerX, pointOut2.y). A vertical edge skips this block and leaves
		// pointOut2 itself.
		if (pointOut.getX() - pointIn.getX() != 0)
		{
			matchingInnerX = closure.centerX;
			double m = (pointOut.getY() - pointIn.getY()) / (pointOut.getX() - pointIn.getX());
			matchingInnerY = (closure.centerX - pointOut2.getX()) * m + pointOut2.getY();
		}

		Point pointInter = new Point(matchingInnerX, matchingInnerY);
		// When the computed point equals pointOut2, the two points do not define a line, so
		// pointIn on the original edge is used as the second point.
		if (closeEnough(pointInter.getX(), pointOut2.getX()) && closeEnough(pointInter.getY(), pointOut2.getY()))
			pointInter = pointIn;

		// Intersects that line with the inner circle, giving the two candidate inner corners at
		// the end side.
		Tuple__2<Point, Point> e2 = GeometryUtil.getCircleIntersection(pointInter, pointOut2, new Point(closure.centerX, closure.centerY), closure.innerRadius);

		Point p_pointOut = new Point(closure.centerX + closure.outerRadius * cosStartOrig, closure.centerY + closure.outerRadius * sinStartOrig);
		Point pointIn_ = new Point(closure.centerX + closure.innerRadius * cosStartOrig, closure.centerY + closure.innerRadius * sinStartOrig);

		Point p_pointOut2 = new Point(closure.centerX + closure.outerRadius * closure.cosStart, closure.centerY + closure.outerRadius * closure.sinStart);

		Point p_pointIn2 = new Point(closure.centerX + closure.innerRadius * closure.cosStart, closure.centerY + closure.innerRadius * closure.sinStart);

		// same for the start edge
		double matchingInnerY2 = p_pointOut2.getY();
		double matchingInnerX2 = p_pointOut2.getX();
		// Same construction for the start side, from the original start angle through p_pointOut2.
		if (p_pointOut.getX() - pointIn_.getX() != 0)
		{
			matchingInnerX2 = closure.centerX;
			double m = (p_pointOut.getY() - pointIn_.getY()) / (p_pointOut.getX() - pointIn_.getX());
			matchingInnerY2 = (closure.centerX - p_pointOut2.getX()) * m + p_pointOut2.getY();
		}

		Point innerP1 = new Point(matchingInnerX2, matchingInnerY2);
		Point middleP1 = p_pointOut2;

		if (closeEnough(innerP1.getX(), p_pointOut2.getX()) && closeEnough(innerP1.getY(), p_pointOut2.getY()))
			innerP1 = pointIn_;

		// Candidate inner corners at the start side.
		Tuple__2<Point, Point> p2 = GeometryUtil.getCircleIntersection(innerP1, middleP1, new Point(closure.centerX, closure.centerY), closure.innerRadius);

		// Any NaN coordinate is treated as the line missing the inner circle.
		if (Double.isNaN(e2.getItem1().getX()) || Double.isNaN(e2.getItem1().getY()) || Double.isNaN(e2.getItem2().getX()) || Double.isNaN(e2.getItem2().getY())
			|| Double.isNaN(p2.getItem1().getX()) || Double.isNaN(p2.getItem1().getY()) || Double.isNaN(p2.getItem2().getX()) || Double.isNaN(p2.getItem2().getY()))
		{
			// no intersection
			pf.setStartPoint(new Point((closure.centerX + (closure.cosStart * closure.outerRadius)),(closure.centerY + (closure.sinStart * closure.outerRadius))));

			// Without an inner edge the figure is the outer arc closed by a straight line back to
			// the start point on the outer circle, with no corners.
			pf.getSegments().add(as2);
	        LineSegment ls1 = new LineSegment();
	        ls1.setPoint(new Point((closure.centerX + (closure.cosStart * closure.outerRadius)),(closure.centerY + (closure.sinStart * closure.outerRadius))));
	        pf.getSegments().add(ls1);
		}
		else
		{
			// take the intersection nearer to the respective outer point
			if ((Math.pow(e2.getItem1().getX() - pointOut2.getX(),2) + Math.pow(e2.getItem1().getY() - pointOut2.getY(),2)) < 
				Math.pow(e2.getItem2().getX() - pointOut2.getX() , 2) + Math.pow(e2.getItem2().getY() - pointOut2.getY(),2))
			{
				closure.p1 = e2.getItem1();
			}
			else
			{
				closure.p1 = e2.getItem2();
			}
			if ((Math.pow(p2.getItem1().getX() - p_pointOut2.getX(),2) + Math.pow(p2.getItem1().getY() - p_pointOut2.getY(),2)) < (Math.pow(p2.getItem2().getX() - p_pointOut2.getX(),2) + Math.pow(p2.getItem2().getY() - p_pointOut2.getY(),2)))
			{
				closure.p2 = p2.getItem1();
			}
			else
			{
				closure.p2 = p2.getItem2();
			}

			// the inner points cross over, so draw only the outer arc
			if ((Math.pow(closure.p2.getX() - pointOut2.getX(),2) + Math.pow(closure.p2.getY() - pointOut2.getY(),2)) <= (Math.pow(closure.p1.getX() - pointOut2.getX(), 2) + Math.pow(closure.p1.getY() - pointOut2.getY(), 2)))
			{
				pf.setStartPoint(new Point((closure.centerX + (closure.cosStart * closure.outerRadius)),(closure.centerY + (closure.sinStart * closure.outerRadius))));

				pf.getSegments().add(as2);
		        LineSegment ls1 = new LineSegment();
		        ls1.setPoint(new Point((closure.centerX + (closure.cosStart * closure.outerRadius)),(closure.centerY + (closure.sinStart * closure.outerRadius))));
		        pf.getSegments().add(ls1);

				return;
			}

			// Normal case: both corners and the outer arc, then the end side straight in to p1.
			pf.getSegments().add(as1);
			pf.getSegments().add(as2);
			pf.getSegments().add(as3);
			

			LineSegment ls1 = new LineSegment();
			ls1.setPoint(closure.p1);
			pf.getSegments().add(ls1);

			closure.angle1 = GeometryUtil.getAngleTo(new Point(closure.centerX, closure.centerY), closure.p1);
			closure.angle2 = GeometryUtil.getAngleTo(new Point(closure.centerX, closure.centerY), closure.p2);

			// Wraps angle2 to at least angle1. For example, angle1 1.0 and angle2 0.5 become 1.0
			// and about 6.783.
			while (closure.angle2 < closure.angle1)
			{
				closure.angle2 += 2 * Math.PI;

			}
			ArcSegment as5 = new ArcSegment();
			as5.setPoint(closure.p2);
			// The counterclockwise span is 2π minus the wrapped difference; in the example above
			// it is 0.5, so a small arc is used.
			as5.setIsLargeArc(2 * Math.PI - (closure.angle2 - closure.angle1) > Math.PI);
			as5.setSweepDirection( SweepDirection.COUNTERCLOCKWISE);
			as5.setSize(new Size(closure.innerRadius, closure.innerRadius));

			pf.getSegments().add(as5);

			LineSegment ls2 = new LineSegment();
			// The start-side straight end runs from p2 back to the figure's start point, which
			// setIsClosed then joins.
			ls2.setPoint(new Point((closure.centerX + closure.cosStart * closure.roundedOuterRadius), (closure.centerY + closure.sinStart * closure.roundedOuterRadius)));
			pf.getSegments().add(ls2);
		}
	}

}
