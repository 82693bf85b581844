package com.lorvotor.controls.charts.visualdata;

import com.lorvotor.DeviceUtils;
import com.lorvotor.PolyLineVisualData;
import com.lorvotor.PolygonVisualData;
import com.lorvotor.RectangleVisualData;
import com.lorvotor.VisualDataPixelScalingOptions;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.util.StringHelper;

/**
 *
 * An object that contains visual data for glyph tooltip for a chart.
 *
 */
public class PointerTooltipVisualData
{
	/**
	 * Creates a new instance of the <see cref="PointerTooltipVisualData"/> class.
	 */
	public PointerTooltipVisualData()
	{
	}

	/**
	 * All fields start null. Serialize, scaleByViewport and scaleFromDevicePixels dereference the
	 * box, fill and outline shapes and the viewport, so those must be set first.
	 */
	private RectangleVisualData _boxShape;
	/**
	 * The rectangular background the tooltip, containing the category name values.
	 */
	public RectangleVisualData setBoxShape(RectangleVisualData value)
	{
		this._boxShape = value;
		return value;
	}

	public RectangleVisualData getBoxShape()
	{
		return this._boxShape;
	}

	private PolygonVisualData _pointerFillShape;
	/**
	 * The path in polygon points, forming a triangular tip, whose bottommost point is the point attached to the value marker for the series.
	 */
	public PolygonVisualData setPointerFillShape(PolygonVisualData value)
	{
		this._pointerFillShape = value;
		return value;
	}

	public PolygonVisualData getPointerFillShape()
	{
		return this._pointerFillShape;
	}

	private PolyLineVisualData _pointerOutlineShape;
	/**
	 * The polyline represents the outline border for the tooltip.
	 */
	public PolyLineVisualData setPointerOutlineShape(PolyLineVisualData value)
	{
		this._pointerOutlineShape = value;
		return value;
	}

	public PolyLineVisualData getPointerOutlineShape()
	{
		return this._pointerOutlineShape;
	}

	/**
	 * The offsets are the anchor point in viewport coordinates until scaleByViewport maps them
	 * into fractions of the viewport.
	 */
	private double _offsetX;
	/**
	 * The "x" coordinate of the anchor point.
	 */
	public double setOffsetX(double value)
	{
		this._offsetX = value;
		return value;
	}

	public double getOffsetX()
	{
		return this._offsetX;
	}

	private double _offsetY;
	/**
	 * The "y" coordinate of the anchor point.
	 */
	public double setOffsetY(double value)
	{
		this._offsetY = value;
		return value;
	}

	public double getOffsetY()
	{
		return this._offsetY;
	}

	/**
	 * The category names may be null; serialize then writes an empty array.
	 */
	private com.lorvotor.system.collections.generic.List__1<String> _categoryNames;
	public com.lorvotor.system.collections.generic.List__1<String> setCategoryNames(com.lorvotor.system.collections.generic.List__1<String> value)
	{
		this._categoryNames = value;
		return value;
	}

	public com.lorvotor.system.collections.generic.List__1<String> getCategoryNames()
	{
		return this._categoryNames;
	}

	/**
	 * Returns a serialized string representation of the visual data, which is equivalent to a JSON object.
	 */
	public String serialize()
	{
		// Each name is wrapped in single quotes and followed by a comma. For example, A and B give
		// 'A','B', after the final comma is dropped.
		String catNames = "";
		if (this.getCategoryNames() != null)
		{
			com.lorvotor.system.collections.generic.IEnumerator__1<String> en = this.getCategoryNames().getEnumerator();
			while (en.moveNext())
			{
				String name = en.getCurrent();
				catNames += "'" + name.replace("\\", "\\\\").replace("'", "\\'") + "',";
			}
			if (catNames != "")
			{
				// This drops the trailing comma left by the loop.
				catNames = StringHelper.substring(catNames, 0, catNames.length() - 1);
			}
		}
		com.lorvotor.system.text.IGStringBuilder sb = new com.lorvotor.system.text.IGStringBuilder();
		sb.appendLine("{");
		sb.appendLine("offsetX: " + this.getOffsetX() + ", ");
		sb.appendLine("offsetY: " + this.getOffsetY() + ", ");
		sb.appendLine("boxShape: " + this.getBoxShape().serialize() + ", ");
		sb.appendLine("pointerFillShape: " + this.getPointerFillShape().serialize() + ", ");
		sb.appendLine("viewport: { left: " + this.getViewport()._left + ", top: " + this.getViewport()._top + ", width: " + this.getViewport()._width + ", height: " + this.getViewport()._height + "}, ");
		sb.appendLine("pointerOutlineShape: " + this.getPointerOutlineShape().serialize() + ", ");
		sb.appendLine("categoryNames: [" + catNames + "]");
		sb.appendLine("}");

		return sb.toString();
	}

	/**
	 * Scales the positions of all of the nested visual data objects by the specified viewport.
	 */
	public void scaleByViewport(Rect viewport)
	{
		this.getBoxShape().scaleByViewport(this.getViewport());
		this.getPointerFillShape().scaleByViewport(this.getViewport());
		this.getPointerOutlineShape().scaleByViewport(this.getViewport());
		// The offsets are mapped into the unit space of the viewport argument. For example, with
		// offset 150, left 50 and width 200, the result is (150 - 50) / 200 = 0.5.
		this.setOffsetX((this.getOffsetX() - viewport._left) / viewport._width);
		this.setOffsetY((this.getOffsetY() - viewport._top) / viewport._height);
	}

	private Rect _viewport;
	/**
	 * The viewport of the seriesViewer canvas.
	 */
	public Rect setViewport(Rect value)
	{
		this._viewport = value;
		return value;
	}

	public Rect getViewport()
	{
		return this._viewport;
	}

	/**
	 * Scales the positions of all of the visual data objects from device pixel units if the VisualDataPixelScalingOptions indicate that the VisualData objects are in device pixels.
	 */
	public void scaleFromDevicePixels(VisualDataPixelScalingOptions options)
	{
		this.getBoxShape().scaleFromDevicePixels(options);
		this.getPointerFillShape().scaleFromDevicePixels(options);
		this.getPointerOutlineShape().scaleFromDevicePixels(options);
		// The viewport is converted with DeviceUtils.fromPixelUnits rather than the options. The
		// offsets are left unchanged here.
		this.setViewport(DeviceUtils.fromPixelUnits(this.getViewport()));
	}
}
