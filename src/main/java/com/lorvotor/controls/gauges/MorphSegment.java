/*
 * Holds one piece of a gauge outline as points that are later scaled by a radius, drawn either as
 * an arc between its first two points or as a polyline, and blends two such pieces for animation.
 * interpolateSegment fills this segment from a previous and a next segment; when their shapes
 * differ, both sides are first resampled by generateTween into 20 points so that comparable point
 * lists reach InterpolationUtil.interpolatePoints. renderSegment then maps the points into figure
 * space and appends an ArcSegment or PolyLineSegment to a PathFigure. reset clears the points and
 * shape flags so the object can be reused.
 */
package com.lorvotor.controls.gauges;

import com.lorvotor.GeometryUtil;
import com.lorvotor.InterpolationUtil;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Point;
import com.lorvotor.system.PointCollection;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Size;
import com.lorvotor.system.uicore.media.ArcSegment;
import com.lorvotor.system.uicore.media.PathFigure;
import com.lorvotor.system.uicore.media.PathSegment;
import com.lorvotor.system.uicore.media.PolyLineSegment;
import com.lorvotor.system.uicore.media.SweepDirection;

public class MorphSegment
	{
		public MorphSegment()
		{
		}
		public List__1<Point> segmentPoints = new List__1<Point>(new TypeInfo(Point.class));
		public List__1<Point> tweenPoints = new List__1<Point>(new TypeInfo(Point.class));
		public boolean isTween;
		public boolean hasTweenPoints;
		public boolean isArcPhase;
		public boolean isLargeArc;
		public boolean isClockwise;
		public double arcRadius;
		/**
		 * Resamples the segment into 20 points in tweenPoints: an arc is sampled by angle around
		 * its computed center, and a polyline by distance in point-index space. p runs from 0 to
		 * 0.95 in steps of 0.05.
		 */
		public void generateTween(double otherArc)
		{
			double startAngle, endAngle;
			int numPoints = 20;
			this.tweenPoints.clear();
			if (this.isArcPhase)
			{
				Point startPoint, endPoint;
				// With no points, both ends fall back to the origin, giving a degenerate arc.
				if (this.segmentPoints.getCount() == 0)
				{
					startPoint = new Point(0.0, 0.0);
					endPoint = new Point(0.0, 0.0);
				}
				else
				{
					startPoint = this.segmentPoints.inner[0];
					endPoint = this.segmentPoints.inner[1];
				}
				Point center = GeometryUtil.getCenterFromArcSegment(startPoint, endPoint, this.arcRadius, !this.isClockwise, this.isLargeArc);
				startAngle = GeometryUtil.getAngleTo(center, startPoint);
				endAngle = GeometryUtil.getAngleTo(center, endPoint);
				// Shift the end angle so the sweep runs in the arc's direction.
				while (this.isClockwise && endAngle < startAngle)
				{
					endAngle += Math.PI * 2.0;
				}
				while (!this.isClockwise && endAngle > startAngle)
				{
					endAngle -= Math.PI * 2.0;
				}
				// Example: with startAngle 0 and endAngle π/2 clockwise, i = 10 gives p = 0.5 and
				// an angle of π/4, halfway around the arc.
				for (int i = 0;i < numPoints;i++)
				{
					double p =(double) i / numPoints;
					double currAngle;
					if (this.isClockwise)
					{
						currAngle = startAngle + (endAngle - startAngle) * p;
					}
					else
					{
						currAngle = startAngle - (startAngle - endAngle) * p;
					}
					Point currPoint = new Point(center.getX() + Math.cos(currAngle) * this.arcRadius, center.getY() + Math.sin(currAngle) * this.arcRadius);
					this.tweenPoints.add(currPoint);
				}
			}
			else
			{
				Point startPoint, endPoint;
				int count = this.segmentPoints.getCount();
				for (int i = 0;i < numPoints;i++)
				{
					double p =(double) i / numPoints;
					// Maps p onto the count - 1 edges. With 3 points and i = 15, p is 0.75, pos is
					// 1.5, idx is 1 and f is 0.5, so the sample is the midpoint of points 1 and 2.
					// The Math.max keeps pos at 0 when there are no points.
					double pos = p * Math.max(count - 1, 0);
					int idx = (int) pos;
					if (count == 0)
					{
						startPoint = new Point(0.0, 0.0);
						endPoint = new Point(0.0, 0.0);
					}
					else
					{
						startPoint = this.segmentPoints.inner[idx];
						// The clamp keeps a single-point list in range: idx + 1 would be 1, so it
						// falls back to index count - 1.
						endPoint = this.segmentPoints.inner[Math.min(idx + 1, count - 1)];
					}
					double f = pos - idx;
					double startX = startPoint.getX();
					double startY = startPoint.getY();
					double endX = endPoint.getX();
					double endY = endPoint.getY();
					Point currPoint = new Point(startX + (endX - startX) * f, startY + (endY - startY) * f);
					this.tweenPoints.add(currPoint);
				}
			}
			// Caches the result so interpolateSegment does not regenerate it until the flag is
			// cleared.
			this.hasTweenPoints = true;
		}
		/**
		 * Scales each point by radius and offsets it by the center, adds one segment to pf, and
		 * returns the figure-space end point, or lastPoint unchanged when nothing is drawn.
		 */
		public Point renderSegment(Point lastPoint, PathFigure pf, double radius, double centerX, double centerY)
		{
			PathSegment seg = null;
			List__1<Point> segPoints = this.segmentPoints;
			int segmentPointsCount = segPoints.getCount();
			if (segmentPointsCount != 0)
			{
				// Only the figure's first segment sets its start point; later segments continue
				// from the previous segment's end.
				if (pf.getSegments().getCount() == 0)
				{
					Point startPoint = segPoints.inner[0];
					pf.setStartPoint(new Point(startPoint.getX() * radius + centerX, startPoint.getY() * radius + centerY));
				}
				if (this.isArcPhase)
				{
					// An arc needs both end points, so an arc-phase segment with one point adds
					// nothing.
					if (segmentPointsCount > 1)
					{
						ArcSegment arc;seg = arc = new ArcSegment();
						Point endPoint = segPoints.inner[1];
						arc.setPoint(new Point(endPoint.getX() * radius + centerX, endPoint.getY() * radius + centerY));
						arc.setIsLargeArc(this.isLargeArc);
						arc.setSweepDirection(this.isClockwise ? SweepDirection.CLOCKWISE : SweepDirection.COUNTERCLOCKWISE);
						// Equal width and height make the arc circular, with its radius scaled
						// like the points.
						arc.setSize(new Size(this.arcRadius * radius, this.arcRadius * radius));
						lastPoint = arc.getPoint();
					}
				}
				else
				{
					PolyLineSegment pl;seg = pl = new PolyLineSegment();
					if (segmentPointsCount > 1)
					{
						PointCollection pts = pl.getPoints();
						// Index 0 is skipped because it is the start point or the previous
						// segment's end.
						for (int i = 1;i < segmentPointsCount;i++)
						{
							Point currPoint = segPoints.inner[i];
							pts.add(new Point(currPoint.getX() * radius + centerX, currPoint.getY() * radius + centerY));
						}
						lastPoint = pl.getPoints().inner[pl.getPoints().getCount() - 1];
					}
				}
				if (seg != null)
				{
					pf.getSegments().add(seg);
				}
			}
			return lastPoint;
		}
		/**
		 * Builds this segment as a blend at p of previous and next, and may call generateTween on
		 * either, which fills their tweenPoints.
		 */
		public void interpolateSegment(double p, MorphSegment previous, MorphSegment next)
		{
			List__1<Point> minPoints = previous.segmentPoints;
			boolean minIsRaster = false;
			List__1<Point> maxPoints = next.segmentPoints;
			boolean maxIsRaster = false;
			// When both sides are empty, this segment keeps its previous state untouched.
			if (minPoints.getCount() == 0 && maxPoints.getCount() == 0)
			{
				return;
			}
			this.isArcPhase = false;
			this.isTween = false;
			this.hasTweenPoints = false;
			this.isLargeArc = false;
			this.isClockwise = false;
			if (previous.isTween)
			{
				minIsRaster = true;
			}
			if (next.isTween)
			{
				maxIsRaster = true;
			}
			// Segments of differing shape are interpolated through their tween points.
			if (previous.isArcPhase != next.isArcPhase || previous.isTween || next.isTween || previous.isLargeArc != next.isLargeArc || previous.isClockwise != next.isClockwise)
			{
				minIsRaster = true;
				maxIsRaster = true;
				this.isTween = true;
			}
			// A segment that is already a tween supplies its stored tweenPoints instead of being
			// resampled.
			if (minIsRaster && !previous.isTween)
			{
				if (!previous.hasTweenPoints)
				{
					previous.generateTween(next.arcRadius);
				}
				minPoints = previous.tweenPoints;
			}
			if (maxIsRaster && !next.isTween)
			{
				if (!next.hasTweenPoints)
				{
					next.generateTween(previous.arcRadius);
				}
				maxPoints = next.tweenPoints;
			}
			if (previous.isTween)
			{
				minPoints = previous.tweenPoints;
			}
			if (next.isTween)
			{
				maxPoints = next.tweenPoints;
			}
			this.tweenPoints.clear();
			if (previous.isArcPhase && next.isArcPhase)
			{
				this.isArcPhase = true;
			}
			InterpolationUtil.interpolatePoints(this.segmentPoints, p, minPoints, maxPoints);
			// Copies the blended points into tweenPoints so this segment can act as a source for a
			// later blend.
			if (this.isTween)
			{
				int count = this.segmentPoints.getCount();
				for (int i = 0;i < count;i++)
				{
					Point point = this.segmentPoints.inner[i];
					Point newPoint = new Point(point.getX(), point.getY());
					this.tweenPoints.add(newPoint);
				}
				this.hasTweenPoints = true;
			}
			// A flag stays false unless both sides agree on it.
			if (previous.isLargeArc == next.isLargeArc)
			{
				this.isLargeArc = next.isLargeArc;
			}
			if (previous.isClockwise == next.isClockwise)
			{
				this.isClockwise = next.isClockwise;
			}
			if (this.isArcPhase)
			{
				// Example: radii 1.0 and 2.0 at p = 0.25 give 1.25.
				this.arcRadius = previous.arcRadius + (next.arcRadius - previous.arcRadius) * p;
			}
		}
		public void reset()
		{
			this.segmentPoints.clear();
			this.tweenPoints.clear();
			this.isTween = false;
			this.hasTweenPoints = false;
			this.isArcPhase = false;
		}
	}
