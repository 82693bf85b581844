/*
 * Holds one axis label's layout values: its value, its position along the axis, its drawn
 * position, its panel position, its size and its appearance. These can be written out as a
 * brace-delimited text record or rescaled. The constructor fills position, size and panel position
 * with NaN coordinates, so fields that are never set show as NaN in serialize output rather than
 * as zero. scaleByViewport and scaleFromDevicePixels touch different fields: the first turns
 * labelPosition, position and size into fractions of a viewport, and the second converts the panel
 * position and the appearance out of device pixels.
 */
package com.lorvotor.controls.charts.visualdata;

import com.lorvotor.DeviceUtils;
import com.lorvotor.LabelAppearanceData;
import com.lorvotor.VisualDataPixelScalingOptions;
import com.lorvotor.system.Point;
import com.lorvotor.system.text.IGStringBuilder;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Size;

/** @hidden*/
public class AxisLabelVisualData 
{

	private Object _labelValue;

	public Object setLabelValue(Object value)
	{
		return this._labelValue = value;
	}
	public Object getLabelValue()
	{
		return this._labelValue;
	}

	/**
	 * A single coordinate along the axis; scaleByViewport measures it from the viewport's left
	 * edge or top edge depending on orientation.
	 */
	private double _labelPosition;

	public double setLabelPosition(double value)
	{
		return this._labelPosition = value;
	}
	public double getLabelPosition()
	{
		return this._labelPosition;
	}

	private Point _position;

	public Point setPosition(Point value)
	{
		return this._position = value;
	}
	public Point getPosition()
	{
		return this._position;
	}

	private Point _panelPosition;

	public Point setPanelPosition(Point value)
	{
		return this._panelPosition = value;
	}
	public Point getPanelPosition()
	{
		return this._panelPosition;
	}

	private LabelAppearanceData _appearance;

	public LabelAppearanceData setAppearance(LabelAppearanceData value)
	{
		return this._appearance = value;
	}
	public LabelAppearanceData getAppearance()
	{
		return this._appearance;
	}

	private Size _size;

	public Size setSize(Size value)
	{
		return this._size = value;
	}
	public Size getSize()
	{
		return this._size;
	}

	public AxisLabelVisualData()
	{
		setPosition(new Point(Double.NaN, Double.NaN));
		setSize(new Size(Double.NaN, Double.NaN));
		setPanelPosition(new Point(Double.NaN, Double.NaN));
	}

	/**
	 * The label value and the panel position are not written, and the appearance is written as
	 * null when it is unset.
	 */
	public String serialize()
	{
		IGStringBuilder sb = new IGStringBuilder();

		sb.appendLine( "{");

		sb.appendLine("position: { x: " + getPosition().getX() + ", y: " + getPosition().getY() + "},");
		sb.appendLine("size: { width: " + getSize().getWidth() + ", height: " + getSize().getHeight() + "},");

		sb.appendLine("labelPosition: " + getLabelPosition()  + ",");

		sb.appendLine("appearance: " + (getAppearance() != null ? getAppearance().serialize() : "null"));
		sb.appendLine("}");

		return sb.toString();
	}

	/**
	 * Maps the values to fractions of the viewport. A horizontal label at 150 in a viewport with
	 * left 100 and width 200 becomes (150-100)/200 = 0.25. A zero width or height yields infinity
	 * or NaN.
	 */
	public void scaleByViewport(Rect viewport, boolean isHorizontal)
	{
		if (isHorizontal)
		{
			setLabelPosition((getLabelPosition() - viewport._left) / viewport._width);
		}
		else
		{
			setLabelPosition((getLabelPosition() - viewport._top) / viewport._height);
		}

		double x = (getPosition().getX() - viewport._left) / viewport._width;
		double y = (getPosition().getY() - viewport._top) / viewport._height;
		setPosition(new Point(x, y));

		// Size is an extent, so it is only divided and not shifted by the viewport's left or top.
		double w = getSize().getWidth() / viewport._width;
		double h = getSize().getHeight() / viewport._height;
		setSize(new Size(w, h));

	}

	/** @hidden */
	public void scaleFromDevicePixels(VisualDataPixelScalingOptions options)
	{
		if (getAppearance() != null)
		{
			getAppearance().scaleFromDevicePixels(options);
		}

		// Position and size keep their current units; only the panel position and the appearance
		// are converted here.
		this.setPanelPosition(
			new Point(
				DeviceUtils.fromPixelUnits(getPanelPosition().getX()),
				DeviceUtils.fromPixelUnits(getPanelPosition().getY())
			)
		);
	}
}
