/*
 * Copies a path figure into exportable data, rescales it to viewport-relative coordinates,
 * serializes it as text, and flattens it into point runs. The constructor maps each segment kind
 * onto polyline or poly-Bézier segment data. Every later call works only on the copied start point
 * and that segment list, never on the figure.
 */
package com.lorvotor;

import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.media.ArcSegment;
import com.lorvotor.system.uicore.media.BezierSegment;
import com.lorvotor.system.uicore.media.LineSegment;
import com.lorvotor.system.uicore.media.PathFigure;
import com.lorvotor.system.uicore.media.PathSegment;
import com.lorvotor.system.uicore.media.PolyBezierSegment;
import com.lorvotor.system.uicore.media.PolyLineSegment;

/**
 * Exported form of a path figure: its start point and its segments. Lines and polylines become
 * polyline data, Béziers poly-Bézier data; an arc is exported as a line to its end point.
 */
public class PathFigureData implements IVisualData
{
	private Point _startPoint;
	/**
	 * Holds one entry per converted segment, in the figure's segment order.
	 */
	private List__1<SegmentData> _segments = new List__1<SegmentData>(new TypeInfo(SegmentData.class));

	public PathFigureData(PathFigure figure)
	{
		_startPoint = figure.getStartPoint();
		for (int i = 0; i < figure.getSegments().getCount(); i++)
		{
			// Reads the list's inner array directly; the loop is bounded by getCount.
			PathSegment seg = figure.getSegments().inner[i];
			// A segment type with no case here adds no segment data.
			switch (seg.getType())
			{
				case LINE:
					// A single line becomes a one-point polyline, because the previous point
					// already serves as its start.
					PolylineSegmentData line = new PolylineSegmentData();
					line.getPoints().add(((LineSegment)seg).getPoint());
					_segments.add(line);
					break;
				case POLYLINE:
					_segments.add(new PolylineSegmentData((PolyLineSegment)seg));
					break;
				case BEZIER:
					BezierSegment bezierSeg = (BezierSegment)seg;
					// The three Bézier points are appended in order, point1, point2, then point3.
					PolyBezierSegmentData bezier = new PolyBezierSegmentData();
					bezier.getPoints().add(bezierSeg.getPoint1());
					bezier.getPoints().add(bezierSeg.getPoint2());
					bezier.getPoints().add(bezierSeg.getPoint3());
					_segments.add(bezier);
					break;
				case POLYBEZIER:
					_segments.add(new PolyBezierSegmentData((PolyBezierSegment)seg));
					break;
				case ARC:
					// Only the arc's end point is kept, so its curvature is lost in the export.
					PolylineSegmentData arc = new PolylineSegmentData();
					arc.getPoints().add(((ArcSegment)seg).getPoint());
					_segments.add(arc);
					break;
			}
		}
	}

	public Point getStartPoint()
	{
		return _startPoint;
	}

	public List__1<SegmentData> getSegments()
	{
		return _segments;
	}

	public String serialize()
	{
		StringBuilder sb = new StringBuilder();
		// Writes an object literal with unquoted keys; segments are comma-separated and rely on
		// each segment's own serialize.
		sb.append("{ startPoint: { x: " + _startPoint.getX() + ", y: " + _startPoint.getY() + "}, segments: [");
		for (int i = 0; i < _segments.getCount(); i++)
		{
			if (i != 0)
			{
				sb.append(", ");
			}
			sb.append(_segments.inner[i].serialize());
		}
		sb.append("] }");
		return sb.toString();
	}

	public void scaleByViewport(Rect viewport)
	{
		// Maps the start point to fractions of the viewport: with left 100 and width 200, x 150
		// becomes 0.25. A zero width or height gives an infinite or NaN coordinate.
		_startPoint = new Point((_startPoint.getX() - viewport._left) / viewport._width, (_startPoint.getY() - viewport._top) / viewport._height);
		for (int i = 0; i < _segments.getCount(); i++)
		{
			_segments.inner[i].scaleByViewport(viewport);
		}
	}

	/**
	 * The figure is one run: the start point, then each segment's points.
	 */
	public void getPointsOverride(List__1<List__1<Point>> points, GetPointsSettings settings)
	{
		// Adds a new run to points; every segment then appends its points to this same run.
		List__1<Point> current = new List__1<Point>(new TypeInfo(Point.class));
		points.add(current);
		current.add(new Point(_startPoint.getX(), _startPoint.getY()));
		for (int i = 0; i < _segments.getCount(); i++)
		{
			_segments.inner[i].getPointsOverride(current, settings);
		}
	}
}
