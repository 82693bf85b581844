/*
 * Visual data of type "Polyline" that holds the line's point list. It is created empty under the
 * name "polyLine1" or copied from a Polyline shape together with its appearance. Viewport scaling
 * scales the base data first and then maps each point into viewport-relative units. Point
 * collection adds the whole polyline to the caller as one new run.
 */
package com.lorvotor;

import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.shapes.Polyline;

public class PolyLineVisualData extends PrimitiveVisualData {

	public String getType() {
		return "Polyline";
	}

	public PolyLineVisualData() {
		super("polyLine1");
		setPoints(new List__1(new TypeInfo(Point.class)));
	}

	public PolyLineVisualData(String name, Polyline line) {
		super(name);
		setPoints(new List__1(new TypeInfo(Point.class)));
		// The points are copied one by one into this object's own list, so adding or removing
		// points on either list later leaves the other list unchanged.
		for (int i = 0; i < line.getPoints().getCount(); i++) {
			getPoints().add(line.getPoints().inner[i]);
		}
		AppearanceHelper.getShapeAppearance(getAppearance(), line);
	}

	private List__1<Point> _points;

	public List__1<Point> setPoints(List__1<Point> value) {
		return _points = value;
	}

	public List__1<Point> getPoints() {
		return _points;
	}

	protected String serializeOverride() {
		com.lorvotor.system.text.IGStringBuilder sb = new com.lorvotor.system.text.IGStringBuilder();
		sb.appendLine("points: [");
		for (int i = 0; i < getPoints().getCount(); i++) {
			if (i != 0)
				sb.append(", ");
			sb.append("{ x: " + getPoints().inner[i].getX() + ", y: "
					+ getPoints().inner[i].getY() + "}");
		}
		sb.appendLine("]");
		return sb.toString();
	}

	public void scaleByViewport(Rect viewport) {
		super.scaleByViewport(viewport);
		for (int i = 0; i < getPoints().getCount(); i++) {
			// For example, viewport top 20 and height 200 map y 120 to (120-20)/200 = 0.5.
			getPoints().inner[i] = new Point(
					(getPoints().inner[i].getX() - viewport._left) / viewport._width,
					(getPoints().inner[i].getY() - viewport._top) / viewport._height);
		}
	}

	public void getPointsOverride(List__1<List__1<Point>> points, GetPointsSettings settings) {
		// Each call adds exactly one new run, even when there are no points, so one polyline stays
		// one connected sequence in the caller's output.
		List__1<Point> current = new List__1(new TypeInfo(Point.class));
		points.add(current);
		for (int i = 0; i < getPoints().getCount(); i++) {
			current.add(getPoints().inner[i]);
		}
	}
}
