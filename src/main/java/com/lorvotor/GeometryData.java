package com.lorvotor;

import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Rect;

/**
 * Exported form of a geometry: its type name then its own fields.
 */
public abstract class GeometryData implements IVisualData
{
	public abstract String getType();

	protected abstract String serializeOverride();

	public abstract void scaleByViewport(Rect viewport);

	/**
	 * Adds the geometry's point runs to points, one list per run.
	 */
	public abstract void getPointsOverride(List__1<List__1<Point>> points, GetPointsSettings settings);

	public String serialize()
	{
		return "{ type: '" + getType() + "', " + serializeOverride() + " }";
	}
}
