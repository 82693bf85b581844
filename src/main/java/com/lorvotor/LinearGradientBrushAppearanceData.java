/*
 * Exported form of a linear gradient brush: start and end coordinates plus an ordered list of
 * stops, written under the type name linear.
 */
package com.lorvotor;

import com.lorvotor.system.collections.generic.List__1;

public class LinearGradientBrushAppearanceData extends BrushAppearanceData
{
	private double _startX;
	private double _startY;
	private double _endX;
	private double _endY;
	private List__1<GradientStopAppearanceData> _stops = new List__1<GradientStopAppearanceData>(new TypeInfo(GradientStopAppearanceData.class));

	public String getType()
	{
		return "linear";
	}

	public double setStartX(double value) { return _startX = value; }
	public double getStartX() { return _startX; }
	public double setStartY(double value) { return _startY = value; }
	public double getStartY() { return _startY; }
	public double setEndX(double value) { return _endX = value; }
	public double getEndX() { return _endX; }
	public double setEndY(double value) { return _endY = value; }
	public double getEndY() { return _endY; }

	/**
	 * Returns the list itself; callers add stops through it, and serialize writes them in list
	 * order.
	 */
	public List__1<GradientStopAppearanceData> getStops()
	{
		return _stops;
	}

	protected String serializeOverride()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("startX: " + getStartX() + ", startY: " + getStartY() + ", endX: " + getEndX() + ", endY: " + getEndY() + ", stops: [");
		for (int i = 0; i < _stops.getCount(); i++)
		{
			// The separator goes before every stop but the first, so an empty list gives stops:
			// [].
			if (i != 0)
			{
				sb.append(", ");
			}
			// Reads the list's backing array directly, bounded by getCount, so only counted
			// entries are written.
			sb.append(_stops.inner[i].serialize());
		}
		sb.append("]");
		return sb.toString();
	}
}
