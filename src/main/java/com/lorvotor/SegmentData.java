package com.lorvotor;

import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Rect;

/**
 * Exported form of one segment of a path figure.
 */
public abstract class SegmentData implements IVisualData
{
	public abstract String getType();

	protected abstract String serializeOverride();

	public abstract void scaleByViewport(Rect viewport);

	/**
	 * Appends the segment's points to the figure's current run.
	 */
	public abstract void getPointsOverride(List__1<Point> current, GetPointsSettings settings);

	public String serialize()
	{
		return "{ type: '" + getType() + "', " + serializeOverride() + " }";
	}
}
