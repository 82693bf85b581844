package com.lorvotor.controls.gauges;

import com.lorvotor.BrushUtil;
import com.lorvotor.InterpolationMode;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Point;
import com.lorvotor.system.PointCollection;
import com.lorvotor.system.Tuple__2;
import com.lorvotor.system.uicore.Size;
import com.lorvotor.system.uicore.media.ArcSegment;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.LineSegment;
import com.lorvotor.system.uicore.media.PathFigure;
import com.lorvotor.system.uicore.media.PathGeometry;
import com.lorvotor.system.uicore.media.PathSegment;
import com.lorvotor.system.uicore.media.PolyLineSegment;
import com.lorvotor.system.uicore.media.SweepDirection;

/** 
 A class that holds position data for the RadialGaugeRangeObject.
*/
public class RadialGaugeRangeFrame
{
	/** 
	 Gets an interpolated version of the range frame based upon a max and min range frame.
	 
	 @param maxFactor Fraction of the max versus min effect.
	 
	 @param minFactor Fraction of the min versus max effect.
	 
	 @param min The min range frame.
	 
	 @param max The max range frame.
	*/
	public static RadialGaugeRangeFrame interpolate (double maxFactor, double minFactor, RadialGaugeRangeFrame min, RadialGaugeRangeFrame max)
	{
		// The factors are applied as given and not normalized, so they should add up to 1. With
		// minFactor 0.75, maxFactor 0.25 and thicknesses 2 and 6, the result is 0.75*2 + 0.25*6 =
		// 3.
		RadialGaugeRangeFrame ret = new RadialGaugeRangeFrame();
		// Brushes are blended by maxFactor alone, and minFactor plays no part in the colour.
		ret.brush = BrushUtil.getInterpolation(min.brush, maxFactor, max.brush, InterpolationMode.RGB);
		ret.outline = BrushUtil.getInterpolation(min.outline, maxFactor, max.outline, InterpolationMode.RGB);
		ret.strokeThickness = min.strokeThickness * minFactor + max.strokeThickness * maxFactor;
		ret.startInnerExtent = min.startInnerExtent * minFactor + max.startInnerExtent * maxFactor;
		ret.startOuterExtent = min.startOuterExtent * minFactor + max.startOuterExtent * maxFactor;
		ret.startAngle = min.startAngle * minFactor + max.startAngle * maxFactor;
		ret.endAngle = min.endAngle * minFactor + max.endAngle * maxFactor;
		ret.endInnerExtent = min.endInnerExtent * minFactor + max.endInnerExtent * maxFactor;
		ret.endOuterExtent = min.endOuterExtent * minFactor + max.endOuterExtent * maxFactor;
		return ret;
	}

	/** 
	 The brush for the frame.
	*/
	public Brush brush;
	/** 
	 The ending angle for the range frame.
	*/
	public double endAngle;
	/** 
	 The endingInnerExtent for the range frame.
	*/
	public double endInnerExtent;
	/** 
	 The endingOuterExtent for the range frame.
	*/
	public double endOuterExtent;
	/** 
	 The outline brush for the frame.
	*/
	public Brush outline;
	/** 
	 The starting angle for the frame.
	*/
	public double startAngle;
	/** 
	 The startingInnerExtent for the range frame.
	*/
	public double startInnerExtent;
	/** 
	 The startingOuterExtent for the range frame.
	*/
	public double startOuterExtent;
	/** 
	 The stroke thickness for the frame.
	*/
	public double strokeThickness;
	/** 
	 Gets a <A>PathGeometry</A> that represents this <see cref="RadialGaugeRangeFrame"/>
	*/
	public PathGeometry getPathGeometry (double radius, double centerX, double centerY)
	{
		PathGeometry pg = new PathGeometry();
		PathFigure pf = new PathFigure();
		int resolution = 4;
		// extents closer than one pixel apart are drawn as true arcs
		double arcThresh = 1.0 / radius;
		// With radius 200 the threshold is 0.005. Outer extents 0.800 and 0.803 differ by 0.6 px,
		// so the outer edge is drawn as one arc.
		final boolean useOuterArc = Math.abs(this.startOuterExtent - this.endOuterExtent) < arcThresh;
		final boolean useInnerArc = Math.abs(this.startInnerExtent - this.endInnerExtent) < arcThresh;
		// A sweep of at least 2π, about 6.28 radians, makes the range a whole ring rather than a
		// wedge.
		final boolean doCircle = this.endAngle - this.startAngle >= 2 * Math.PI;
		if (useInnerArc && useOuterArc && doCircle)
		{
			// A single arc cannot start and end at the same point, so each full circle is built
			// from two half arcs.
			Tuple__2<Point, PathSegment> seg1 = this.getArc(0, Math.PI, this.startOuterExtent, radius, centerX, centerY, true);
			pf.setStartPoint(seg1.getItem1());
			Tuple__2<Point, PathSegment> seg2 = this.getArc(Math.PI, 0, this.startOuterExtent, radius, centerX, centerY, true);
			PathFigure pf2 = new PathFigure();
			// The inner circle is a second figure swept counterclockwise, opposite to the outer
			// one.
			Tuple__2<Point, PathSegment> seg3 = this.getArc(0, Math.PI, this.startInnerExtent, radius, centerX, centerY, false);
			pf2.setStartPoint(seg3.getItem1());
			Tuple__2<Point, PathSegment> seg4 = this.getArc(Math.PI, 0, this.startInnerExtent, radius, centerX, centerY, false);
			pf.getSegments().add(seg1.getItem2());
			pf.getSegments().add(seg2.getItem2());
			pf2.getSegments().add(seg3.getItem2());
			pf2.getSegments().add(seg4.getItem2());
			pg.getFigures().add(pf);
			pg.getFigures().add(pf2);
		}
		else
		{
			// One closed figure is built here. It runs along the outer edge clockwise from
			// startAngle to endAngle, then along a line across to the inner edge at endAngle, then
			// back along the inner edge to startAngle. Closing the figure joins that point to the
			// outer start.
			PathSegment outerSeg;
			if (useOuterArc)
			{
				Tuple__2<Point, PathSegment> res = this.getArc(this.startAngle, this.endAngle, this.startOuterExtent, radius, centerX, centerY, true);
				pf.setStartPoint(res.getItem1());
				outerSeg = res.getItem2();
			}
			else
			{
				Tuple__2<Point, PathSegment> res = this.getRasterArc(this.startAngle, this.endAngle, this.startOuterExtent, this.endOuterExtent, radius, centerX, centerY, true, resolution);
				pf.setStartPoint(res.getItem1());
				outerSeg = res.getItem2();
			}
			LineSegment lineSeg = new LineSegment();
			PathSegment innerSeg;
			if (useInnerArc)
			{
				Tuple__2<Point, PathSegment> res = this.getArc(this.startAngle, this.endAngle, this.startInnerExtent, radius, centerX, centerY, false);
				innerSeg = res.getItem2();
				lineSeg.setPoint(res.getItem1());
			}
			else
			{
				Tuple__2<Point, PathSegment> res = this.getRasterArc(this.startAngle, this.endAngle, this.startInnerExtent, this.endInnerExtent, radius, centerX, centerY, false, resolution);
				innerSeg = res.getItem2();
				lineSeg.setPoint(res.getItem1());
			}
			// Segment order defines the outline. Outer edge, then the connecting line, then the
			// inner edge; any other order would make the shape cross itself.
			pf.getSegments().add(outerSeg);
			pf.getSegments().add(lineSeg);
			pf.getSegments().add(innerSeg);
			pf.setIsFilled(true);
			pf.setIsClosed(true);
			pg.getFigures().add(pf);
		}
		return pg;
	}

	/** 
	 Approximates an arc with a varying radius by a polyline whose points lie about resolution pixels apart.
	*/
	private Tuple__2<Point, PathSegment> getRasterArc (double startingAngle, double endingAngle, double startExtent, double endExtent, double radius, double centerX, double centerY, boolean isClockwise, double resolution)
	{
		PolyLineSegment seg = new PolyLineSegment();
		double startExt = radius * startExtent;
		double endExt = radius * endExtent;
		double maxExt = Math.max(startExt, endExt);
		double diameter = maxExt + maxExt;
		double t;
		Point p;
		// The step makes the chord between neighbouring points on the largest radius equal to
		// resolution: chord = 2r·sin(step/2). For resolution 4 and maxExt 100 the step is
		// 2·asin(0.02), about 0.04 rad.
		double angleStep = Math.asin(resolution / diameter) * 2;
		double extentRange = endExt - startExt;
		double angleRange = Math.abs(endingAngle - startingAngle);
		PointCollection pts = seg.getPoints();
		if (isClockwise)
		{
			// When the larger extent is under half the resolution, asin returns NaN. The loop then
			// adds only the first point and stops, because NaN fails the comparison.
			for (double currAngle = startingAngle; currAngle < endingAngle; currAngle += angleStep)
			{
				// The radius changes linearly with angle, from startExt at startingAngle to endExt
				// at endingAngle.
				double rad = startExt + (currAngle - startingAngle) / angleRange * extentRange;
				t = currAngle;
				p = new Point(Math.cos(t) * rad + centerX, Math.sin(t) * rad + centerY);
				pts.add(p);
			}
			// Stepping seldom lands exactly on endingAngle, so the end point is always appended.
			t = endingAngle;
			double inter = (endingAngle - startingAngle) / angleRange;
			double rad = startExt + inter * extentRange;
			p = new Point(Math.cos(t) * rad + centerX, Math.sin(t) * rad + centerY);
			pts.add(p);
		}
		else
		{
			for (double currAngle = endingAngle; currAngle > startingAngle; currAngle -= angleStep)
			{
				double rad = startExt + (currAngle - startingAngle) / angleRange * extentRange;
				t = currAngle;
				p = new Point(Math.cos(t) * rad + centerX, Math.sin(t) * rad + centerY);
				pts.add(p);
			}
			t = startingAngle;
			double rad = startExt + (startingAngle - startingAngle) / angleRange * extentRange;
			p = new Point(Math.cos(t) * rad + centerX, Math.sin(t) * rad + centerY);
			pts.add(p);
		}
		// The first collected point becomes the figure's start or the line's target. The list is
		// never empty, since the end point is always added.
		return new Tuple__2<Point, PathSegment>((new TypeInfo(Point.class)), (new TypeInfo(PathSegment.class)),  pts.inner[0], seg);
	}

	/** 
	 Builds a circular arc segment and returns it together with its starting point.
	*/
	private Tuple__2<Point, PathSegment> getArc (double startingAngle, double endingAngle, double extent, double radius, double centerX, double centerY, boolean isClockwise)
	{
		double ext = extent * radius;
		ArcSegment arc = new ArcSegment();
		arc.setSweepDirection(isClockwise ? SweepDirection.CLOCKWISE : SweepDirection.COUNTERCLOCKWISE);
		// The large-arc flag comes from the sweep before the angles are swapped below. Sweeps over
		// π need the long way around.
		arc.setIsLargeArc(endingAngle - startingAngle > Math.PI);
		arc.setSize(new Size(ext, ext));
		double end;
		if (isClockwise)
		{
			end = endingAngle;
		}
		else
		{
			end = startingAngle;
		}
		// A counterclockwise arc starts at endingAngle and ends at startingAngle, so it continues
		// from the point where the connecting line meets the inner edge.
		if (!isClockwise)
		{
			startingAngle = endingAngle;
		}
		arc.setPoint(new Point(Math.cos(end) * ext + centerX, Math.sin(end) * ext + centerY));
		Point startPoint = new Point(Math.cos(startingAngle) * ext + centerX, Math.sin(startingAngle) * ext + centerY);
		return new Tuple__2<Point, PathSegment>((new TypeInfo(Point.class)),
			(new TypeInfo(PathSegment.class)),
			startPoint,
			arc);
	}
}
