/*
 * Visual data of type "Polygon" that stores a vertex list, copying the vertices and shape
 * appearance from a Polygon. It writes the vertices as x/y objects and rescales them to viewport
 * units after the base scaling. Point collection hands them over as one run.
 */
package com.lorvotor;

import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.shapes.Polygon;

public class PolygonVisualData extends PrimitiveVisualData {
	public PolygonVisualData() {
		// The default name is "polygon1" and the vertex list starts empty.
		super("polygon1");
		setPoints(new List__1<Point>(new TypeInfo(Point.class)));
	}
	public PolygonVisualData(String name, Polygon polygon) {
		super(name);
		setPoints(new List__1<Point>(new TypeInfo(Point.class)));
		for (int i = 0; i < polygon.getPoints().getCount(); i++) {
			getPoints().add(polygon.getPoints().inner[i]);
		}
		
		// The polygon's shape appearance is copied into the object returned by getAppearance.
		AppearanceHelper.getShapeAppearance(getAppearance(), polygon);
	}
	@Override
	public String getType() {
		return "Polygon";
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
		super.scaleByViewport(viewport);
		for (int i = 0; i < getPoints().getCount(); i++) {
			// x maps to (x - left)/width and y maps to (y - top)/height. A vertex at the
			// viewport's top-left corner becomes (0, 0), and one at its bottom-right corner
			// becomes (1, 1).
			getPoints().inner[i] = new Point((getPoints().inner[i].getX() - viewport._left) / viewport._width, (getPoints().inner[i].getY() - viewport._top) / viewport._height);
		}
	}
	@Override
	public void getPointsOverride(List__1<List__1<Point>> points, GetPointsSettings settings) {
		List__1<Point> current = new List__1<Point>(new TypeInfo(Point.class));
		// The run is added to the outer list before it is filled. The vertices go in as the same
		// Point instances held here, not as copies.
		points.add(current);
		for (int i = 0; i < getPoints().getCount(); i++) {
			current.add(getPoints().inner[i]);
		}
	}
}
