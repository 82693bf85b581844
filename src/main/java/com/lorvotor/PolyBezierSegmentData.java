/*
 * Segment data of type "PolyBezierSpline" that keeps a flat list of control points, copied from a
 * PolyBezierSegment or filled in later. It writes the points as a bracketed list of x/y objects
 * and maps them in place to viewport-relative coordinates. It also appends copies of them to a
 * point list that the caller owns.
 */
package com.lorvotor;

import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.media.PolyBezierSegment;

public class PolyBezierSegmentData extends SegmentData {
	public PolyBezierSegmentData() {
		setPoints(new List__1<Point>(new TypeInfo(Point.class)));
	}
	public PolyBezierSegmentData(PolyBezierSegment poly) {
		// Chaining to the parameterless constructor creates the list before any points are added
		// to it.
		this();
		for (int i = 0; i < poly.getPoints().getCount(); i++) {
			getPoints().add(poly.getPoints().inner[i]);
		}
	}

	@Override
	public String getType() {
		return "PolyBezierSpline";
	}

	private List__1<Point> _points;
	public List__1<Point> setPoints(List__1<Point> value) { return _points = value; }
	public List__1<Point> getPoints() { return _points; }
	@Override
	protected String serializeOverride() {
		com.lorvotor.system.text.IGStringBuilder sb = new com.lorvotor.system.text.IGStringBuilder();

		sb.appendLine("points: [");
		for (int i = 0; i < getPoints().getCount(); i++) {
			if (i != 0) sb.append(", ");
			sb.append("{ x: " + getPoints().inner[i].getX() + ", y: " + getPoints().inner[i].getY() + "}");
		}
		sb.appendLine("]");
		return sb.toString();
	}
	@Override
	public void scaleByViewport(Rect viewport) {
		for (int i = 0; i < getPoints().getCount(); i++) {
			// Each point becomes its offset from the viewport's top-left corner divided by the
			// viewport size. For example, left 10 and width 100 turn x 60 into (60-10)/100 = 0.5.
			// The entries are replaced, so calling this twice scales the points twice.
			getPoints().inner[i] = new Point((getPoints().inner[i].getX() - viewport._left) / viewport._width, (getPoints().inner[i].getY() - viewport._top) / viewport._height);
		}
	}
	@Override
	public void getPointsOverride(List__1<Point> current, GetPointsSettings settings) {
		for (int i = 0; i < getPoints().getCount(); i++) {
			// New Point objects are added, so the caller's list never shares instances with this
			// segment.
			current.add(new Point(getPoints().inner[i].getX(), getPoints().inner[i].getY()));
		}
	}
}
