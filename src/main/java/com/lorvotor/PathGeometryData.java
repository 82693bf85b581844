/*
 * Geometry data of type "Path" that holds an ordered list of figure data and passes each operation
 * on to those figures. Serialization joins their serialized text, viewport scaling rescales each
 * figure in place, and point collection lets each figure append to the caller's list of point
 * runs.
 */
package com.lorvotor;

import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Rect;

public class PathGeometryData extends GeometryData {
	public PathGeometryData() {
		// A new instance starts with an empty figure list, so the loops below have a list to count
		// and iterate.
		setFigures(new List__1(new TypeInfo(PathFigureData.class)));
	}
	@Override
	public String getType() {
		return "Path";
	}
	
	private List__1<PathFigureData> _figures;
	public List__1<PathFigureData> setFigures(List__1<PathFigureData> value) { return _figures = value; }
	public List__1<PathFigureData> getFigures() { return _figures; }
	@Override
	protected String serializeOverride() {
		com.lorvotor.system.text.IGStringBuilder sb = new com.lorvotor.system.text.IGStringBuilder();
		
		sb.appendLine("figures: [");
		// The ", " separator goes only between entries, so two figures give "A, B" and one gives
		// just "A".
		for ( int i = 0; i < getFigures().getCount(); i++) {
			if (i != 0) {
				sb.append(", ");
			}
			sb.append(getFigures().inner[i].serialize());
		}
		sb.appendLine("]");
		return sb.toString();
	}
	@Override
	public void scaleByViewport(Rect viewport) {
		IEnumerator__1<PathFigureData> en = getFigures().getEnumerator();
		while (en.moveNext()) {
			PathFigureData figure = en.getCurrent();
			figure.scaleByViewport(viewport);
		}
	}
	@Override
	public void getPointsOverride(List__1<List__1<Point>> points, GetPointsSettings settings) {
		for (int i = 0; i < getFigures().getCount(); i++) {
			PathFigureData figure = getFigures().inner[i];
			// The same outer list goes to every figure, so point runs from all figures build up in
			// it in figure order.
			figure.getPointsOverride(points, settings);
		}
	}
}
