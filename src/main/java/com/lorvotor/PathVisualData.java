/*
 * Visual data of type "Path" that wraps a list of geometry data, built either empty or from a Path
 * shape's geometry and appearance through AppearanceHelper. Serialization, viewport scaling and
 * point collection each walk the geometry list in order. Only scaling runs the base class work
 * first.
 */
package com.lorvotor;

import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.shapes.Path;

public class PathVisualData extends PrimitiveVisualData {

	@Override
	public String getType() {
		return "Path";
	}

	public PathVisualData() {
		// The parameterless form uses the fixed name "path1" and an empty geometry list.
		super("path1");
		setData(new List__1(new TypeInfo(GeometryData.class)));
	}

	public PathVisualData(String name, Path path) {
		super(name);
		// The geometry list comes from converting the path's data, and then the path's shape
		// appearance is copied into this object's appearance.
		setData(AppearanceHelper.fromGeometry(path.getData()));
		AppearanceHelper.getShapeAppearance(getAppearance(), path);
	}

	private List__1<GeometryData> _data;

	public List__1<GeometryData> setData(List__1<GeometryData> value) {
		return _data = value;
	}

	public List__1<GeometryData> getData() {
		return _data;
	}

	@Override
	protected String serializeOverride() {
		com.lorvotor.system.text.IGStringBuilder sb = new com.lorvotor.system.text.IGStringBuilder();

		sb.appendLine("data: [");
		for (int i = 0; i < getData().getCount(); i++) {
			if (i != 0) {
				sb.append(", ");
			}
			// A null entry is written as the literal text null, so one missing geometry still
			// leaves a well-formed list.
			sb.append(getData().inner[i] != null ? getData().inner[i].serialize()
					: "null");
		}
		sb.appendLine("]");
		return sb.toString();
	}

	@Override
	public void scaleByViewport(Rect viewport) {
		// The base visual data is scaled before each geometry entry.
		super.scaleByViewport(viewport);

		IEnumerator__1<GeometryData> en = getData().getEnumerator();
		while (en.moveNext()) {
			GeometryData data = en.getCurrent();
			data.scaleByViewport(viewport);
		}
	}

	@Override
	public void getPointsOverride(List__1<List__1<Point>> points, GetPointsSettings settings) {
		for (int i = 0; i < getData().getCount(); i++) {
			GeometryData data = getData().inner[i];
			// Each geometry appends its own point runs to the same outer list, in list order.
			data.getPointsOverride(points, settings);
		}
	}

}
