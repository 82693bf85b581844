/*
 * State bag that an axis fills and its renderer reads during one pass. Fields start at Java
 * defaults (0, false or null), except the range info list, which starts empty and has no setter,
 * so callers add to it. The current range and current rendering info fields are scratch state that
 * the renderer swaps during a pass so handlers know which range and line style apply.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.media.GeometryCollection;

/**
 * What an axis renderer draws from: the rects, the axis range and tick settings, the geometry
 * collections the lines and strips go into, and the visible ranges (one per range info) it walks.
 * The crossing values are pixels where the axis line and labels sit. Setters return the value.
 */
public abstract class AxisRenderingParametersBase
{
	/**
	 * The renderer walks this list by index and makes each entry current in turn; an empty list
	 * draws no ranges.
	 */
	private List__1<RangeInfo> _rangeInfos = new List__1<RangeInfo>(new TypeInfo(RangeInfo.class));

	public List__1<RangeInfo> getRangeInfos()
	{
		return _rangeInfos;
	}

	/**
	 * Both rects are stored by reference and copied into the tick mark initialization of every
	 * range.
	 */
	private Rect _viewportRect;
	public Rect setViewportRect(Rect value)
	{
		_viewportRect = value;
		return value;
	}
	public Rect getViewportRect()
	{
		return _viewportRect;
	}

	private Rect _windowRect;
	public Rect setWindowRect(Rect value)
	{
		_windowRect = value;
		return value;
	}
	public Rect getWindowRect()
	{
		return _windowRect;
	}

	/**
	 * A crossing handler may set this; the label manager's floatPanel then reads it.
	 */
	private double _crossingValue;
	public double setCrossingValue(double value)
	{
		_crossingValue = value;
		return value;
	}
	public double getCrossingValue()
	{
		return _crossingValue;
	}

	private double _relativeCrossingValue;
	public double setRelativeCrossingValue(double value)
	{
		_relativeCrossingValue = value;
		return value;
	}
	public double getRelativeCrossingValue()
	{
		return _relativeCrossingValue;
	}

	/**
	 * The actual minimum and maximum go into the tick mark initialization for every range, next to
	 * the visible bounds.
	 */
	private double _actualMinimumValue;
	public double setActualMinimumValue(double value)
	{
		_actualMinimumValue = value;
		return value;
	}
	public double getActualMinimumValue()
	{
		return _actualMinimumValue;
	}

	private double _actualMaximumValue;
	public double setActualMaximumValue(double value)
	{
		_actualMaximumValue = value;
		return value;
	}
	public double getActualMaximumValue()
	{
		return _actualMaximumValue;
	}

	private boolean _hasUserMax;
	public boolean setHasUserMax(boolean value)
	{
		_hasUserMax = value;
		return value;
	}
	public boolean getHasUserMax()
	{
		return _hasUserMax;
	}

	/**
	 * The flag and the interval are passed on together as the tick marks' user interval settings.
	 */
	private boolean _hasUserInterval;
	public boolean setHasUserInterval(boolean value)
	{
		_hasUserInterval = value;
		return value;
	}
	public boolean getHasUserInterval()
	{
		return _hasUserInterval;
	}

	private double _interval;
	public double setInterval(double value)
	{
		_interval = value;
		return value;
	}
	public double getInterval()
	{
		return _interval;
	}

	private Object _label;
	public Object setLabel(Object value)
	{
		_label = value;
		return value;
	}
	public Object getLabel()
	{
		return _label;
	}

	/**
	 * Minor lines are drawn only when this is true and the minor geometry collection is non-null.
	 */
	private boolean _shouldRenderMinorLines;
	public boolean setShouldRenderMinorLines(boolean value)
	{
		_shouldRenderMinorLines = value;
		return value;
	}
	public boolean getShouldRenderMinorLines()
	{
		return _shouldRenderMinorLines;
	}

	/**
	 * When null, the renderer skips lines, strips and labels for every range.
	 */
	private TickmarkValues _tickmarkValues;
	public TickmarkValues setTickmarkValues(TickmarkValues value)
	{
		_tickmarkValues = value;
		return value;
	}
	public TickmarkValues getTickmarkValues()
	{
		return _tickmarkValues;
	}

	private GeometryCollection _axisGeometry;
	public GeometryCollection setAxisGeometry(GeometryCollection value)
	{
		_axisGeometry = value;
		return value;
	}
	public GeometryCollection getAxisGeometry()
	{
		return _axisGeometry;
	}

	/**
	 * The line handler receives this collection for major ticks, the minor collection for minor
	 * ticks, and the strip handler receives the strips collection.
	 */
	private GeometryCollection _major;
	public GeometryCollection setMajor(GeometryCollection value)
	{
		_major = value;
		return value;
	}
	public GeometryCollection getMajor()
	{
		return _major;
	}

	private GeometryCollection _minor;
	public GeometryCollection setMinor(GeometryCollection value)
	{
		_minor = value;
		return value;
	}
	public GeometryCollection getMinor()
	{
		return _minor;
	}

	private GeometryCollection _strips;
	public GeometryCollection setStrips(GeometryCollection value)
	{
		_strips = value;
		return value;
	}
	public GeometryCollection getStrips()
	{
		return _strips;
	}

	private PathRenderingInfo _axisRenderingInfo;
	public PathRenderingInfo setAxisRenderingInfo(PathRenderingInfo value)
	{
		_axisRenderingInfo = value;
		return value;
	}
	public PathRenderingInfo getAxisRenderingInfo()
	{
		return _axisRenderingInfo;
	}

	/**
	 * Made current only while a major line is drawn; the minor info plays the same role for minor
	 * lines.
	 */
	private PathRenderingInfo _majorRenderingInfo;
	public PathRenderingInfo setMajorRenderingInfo(PathRenderingInfo value)
	{
		_majorRenderingInfo = value;
		return value;
	}
	public PathRenderingInfo getMajorRenderingInfo()
	{
		return _majorRenderingInfo;
	}

	private PathRenderingInfo _minorRenderingInfo;
	public PathRenderingInfo setMinorRenderingInfo(PathRenderingInfo value)
	{
		_minorRenderingInfo = value;
		return value;
	}
	public PathRenderingInfo getMinorRenderingInfo()
	{
		return _minorRenderingInfo;
	}

	/**
	 * Null outside line drawing, because the renderer resets it after each line call.
	 */
	private PathRenderingInfo _currentRenderingInfo;
	public PathRenderingInfo setCurrentRenderingInfo(PathRenderingInfo value)
	{
		_currentRenderingInfo = value;
		return value;
	}
	public PathRenderingInfo getCurrentRenderingInfo()
	{
		return _currentRenderingInfo;
	}

	/**
	 * After a render pass this still holds the last range walked.
	 */
	private RangeInfo _currentRangeInfo;
	public RangeInfo setCurrentRangeInfo(RangeInfo value)
	{
		_currentRangeInfo = value;
		return value;
	}
	public RangeInfo getCurrentRangeInfo()
	{
		return _currentRangeInfo;
	}
}
