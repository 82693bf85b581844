/*
 * Holds a title's viewport, the rectangle its text occupies and its label appearance. The text
 * area can be turned into fractions of a viewport and back. The no-argument forms use the title's
 * own viewport, and the other forms take a rectangle, which AxisVisualData supplies as its labels
 * viewport. serialize writes the viewport, the text area and the appearance as one brace-delimited
 * record.
 */
package com.lorvotor.controls.charts.visualdata;

import com.lorvotor.DeviceUtils;
import com.lorvotor.LabelAppearanceData;
import com.lorvotor.VisualDataPixelScalingOptions;
import com.lorvotor.system.text.IGStringBuilder;
import com.lorvotor.system.uicore.Rect;

/** @hidden*/
public class ChartTitleVisualData 
{

	private Rect _viewport;

	/**
	 * Width and height read straight from the viewport, so both need a viewport to be set.
	 */
	public double getWidth()
	{
		return getViewport()._width;
	}

	public double getHeight()
	{
		return getViewport()._height;
	}

	public Rect setViewport(Rect value)
	{
		return this._viewport = value;
	}
	public Rect getViewport()
	{
		return this._viewport;
	}

	private Rect _textPlotArea;

	public Rect setTextPlotArea(Rect value)
	{
		return this._textPlotArea = value;
	}
	public Rect getTextPlotArea()
	{
		return this._textPlotArea;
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

	/**
	 * The appearance starts as a new object, so serialize can call its serialize without a null
	 * check unless setAppearance(null) is used.
	 */
	public ChartTitleVisualData()
	{
		setAppearance(new LabelAppearanceData());
	}

	public String serialize()
	{
		IGStringBuilder sb = new IGStringBuilder();

		sb.appendLine("{");

		sb.appendLine("viewport: " + VisualDataSerializer.serialize(getViewport()) + ", ");
		sb.appendLine("textPlotArea: " + VisualDataSerializer.serialize(getTextPlotArea()) + ", ");
		sb.appendLine("appearance: " + getAppearance().serialize());

		sb.appendLine("}");

		return sb.toString();
	}

	/**
	 * Example: a text area with x 50 and width 100, in a viewport with left 0 and width 200,
	 * becomes x 0.25 and width 0.5.
	 */
	public void scaleByViewport(Rect viewport)
	{
		double x = (getTextPlotArea()._x - viewport._left) / viewport._width;
		double y = (getTextPlotArea()._y - viewport._top) / viewport._height;
		double width = getTextPlotArea()._width / viewport._width;
		double height = getTextPlotArea()._height / viewport._height;

		this.setTextPlotArea(new Rect(x, y, width, height));
	}

	public void scaleByViewport()
	{
		double x = (getTextPlotArea()._x - getViewport()._left) / getViewport()._width;
		double y = (getTextPlotArea()._y - getViewport()._top) / getViewport()._height;
		double width = getTextPlotArea()._width / getViewport()._width;
		double height = getTextPlotArea()._height / getViewport()._height;

		this.setTextPlotArea(new Rect(x, y, width, height));
	}

	/**
	 * Each fraction is multiplied by the viewport width or height, so 0.25 with width 200 gives
	 * 50. The viewport's left and top are not added, so the result is measured from the viewport's
	 * corner.
	 */
	public void unScaleByViewport(Rect viewport)
	{
		double x = (getTextPlotArea()._x) * viewport._width;
		double y = (getTextPlotArea()._y) * viewport._height;
		double width = getTextPlotArea()._width  * viewport._width;
		double height = getTextPlotArea()._height  * viewport._height;

		this.setTextPlotArea(new Rect(x, y, width, height));
	}

	public void unScaleByViewport()
	{
		double x = (getTextPlotArea()._x) * getViewport()._width;
		double y = (getTextPlotArea()._y) * getViewport()._height;
		double width = getTextPlotArea()._width  * getViewport()._width;
		double height = getTextPlotArea()._height  * getViewport()._height;

		this.setTextPlotArea(new Rect(x, y, width, height));
	}

	/** @hidden */
	public void scaleFromDevicePixels(VisualDataPixelScalingOptions options)
	{
		// Only the viewport is converted; the text area and the appearance keep their current
		// units.
		this.setViewport(DeviceUtils.fromPixelUnits(this.getViewport()));
	}
}
