package com.lorvotor.controls.charts.visualdata;

import com.lorvotor.DeviceUtils;
import com.lorvotor.NumberUtil;
import com.lorvotor.PrimitiveVisualData;
import com.lorvotor.PrimitiveVisualDataList;
import com.lorvotor.VisualDataPixelScalingOptions;
import com.lorvotor.system.uicore.Rect;

/**
 *
 * Represents the visual data for a <see cref="Chart"/>s <see cref="SeriesViewer"/> to support rendering to a Canvas object.
 *
 */
public class SeriesVisualData
{
	/**
	 * Creates an instance of a SeriesVisualData object.
	 */
	public SeriesVisualData()
	{
		// Shapes, markers and tooltips start as empty lists. Name, type, viewport and pixels start
		// null, and the viewport must be set before scaling or serializing.
		this.setShapes(new PrimitiveVisualDataList());
		this.setMarkerShapes(new MarkerVisualDataList());
		this.setPointerTooltips(new PointerTooltipVisualDataList());
	}

	private String _name;
	/**
	 * The name of the series.
	 */
	public String setName(String value)
	{
		this._name = value;
		return value;
	}

	public String getName()
	{
		return this._name;
	}

	private String _type;
	/**
	 * The string name of the series type.
	 */
	public String setType(String value)
	{
		this._type = value;
		return value;
	}

	public String getType()
	{
		return this._type;
	}

	private Rect _viewport;
	/**
	 * The viewport to which the shapes are drawn.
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

	private double _opacity;
	/**
	 * The value for the opacity of the series.
	 */
	public double setOpacity(double value)
	{
		this._opacity = value;
		return value;
	}

	public double getOpacity()
	{
		return this._opacity;
	}

	private PrimitiveVisualDataList _shapes;
	/**
	 * The vector shapes that make up the chart.
	 */
	public PrimitiveVisualDataList setShapes(PrimitiveVisualDataList value)
	{
		this._shapes = value;
		return value;
	}

	public PrimitiveVisualDataList getShapes()
	{
		return this._shapes;
	}

	private PointerTooltipVisualDataList _pointerTooltips;
	/**
	 * Contains the polygon and poly-line shapes to draw the tooltip.
	 */
	public PointerTooltipVisualDataList setPointerTooltips(PointerTooltipVisualDataList value)
	{
		this._pointerTooltips = value;
		return value;
	}

	public PointerTooltipVisualDataList getPointerTooltips()
	{
		return this._pointerTooltips;
	}

	private MarkerVisualDataList _markerShapes;
	/**
	 * The shapes that make up the point shapes.
	 */
	public MarkerVisualDataList setMarkerShapes(MarkerVisualDataList value)
	{
		this._markerShapes = value;
		return value;
	}

	public MarkerVisualDataList getMarkerShapes()
	{
		return this._markerShapes;
	}

	/**
	 * The pixel array is optional. When it is null, serialize omits both pixels and pixelWidth.
	 */
	private int[] _pixels;
	/**
	 * An array of colors for the canvas, corresponding to the pixelWidth of the SeriesVisualData's viewport.
	 */
	public int[] setPixels(int[] value)
	{
		this._pixels = value;
		return value;
	}

	public int[] getPixels()
	{
		return this._pixels;
	}

	private int _pixelWidth;
	/**
	 * The width of the SeriesVisualData's viewport, corresponding to the pixel width of the pixels array.
	 */
	public int setPixelWidth(int value)
	{
		this._pixelWidth = value;
		return value;
	}

	public int getPixelWidth()
	{
		return this._pixelWidth;
	}

	/**
	 * Scales all visual data by the viewport.
	 */
	public void scaleByViewport()
	{
		// All three lists are scaled by this object's viewport. There is no once-only flag, unlike
		// PieChartVisualData, so each call divides again.
		com.lorvotor.system.collections.generic.IEnumerator__1<PrimitiveVisualData> en = this.getShapes().getEnumerator();
		while (en.moveNext())
		{
			PrimitiveVisualData shape = en.getCurrent();
			shape.scaleByViewport(this.getViewport());
		}
		com.lorvotor.system.collections.generic.IEnumerator__1<MarkerVisualData> en1 = this.getMarkerShapes().getEnumerator();
		while (en1.moveNext())
		{
			MarkerVisualData markerShape = en1.getCurrent();
			markerShape.scaleByViewport(this.getViewport());
		}
		com.lorvotor.system.collections.generic.IEnumerator__1<PointerTooltipVisualData> en2 = this.getPointerTooltips().getEnumerator();
		while (en2.moveNext())
		{
			PointerTooltipVisualData pointer = en2.getCurrent();
			pointer.scaleByViewport(this.getViewport());
		}
	}

	/**
	 * Returns a serialized string representation of the visual data, which is equivalent to a JSON object.
	 */
	public String serialize()
	{
		com.lorvotor.system.text.IGStringBuilder sb = new com.lorvotor.system.text.IGStringBuilder();
		sb.appendLine("{");
		sb.appendLine("name: \"" + this.getName() + "\",");
		sb.appendLine("type: \"" + this.getType() + "\", ");
		sb.appendLine("opacity: " + this.getOpacity() + ", ");
		// The viewport must be non-null here.
		sb.appendLine("viewport: { left: " + this.getViewport()._left + ", top: " + this.getViewport()._top + ", width: " + this.getViewport()._width + ", height: " + this.getViewport()._height + "}, ");
		sb.appendLine("shapes: [");
		// A separator goes before every entry but the first, so an empty list serializes as [].
		// Only the first getCount entries of inner are read.
		for (int i = 0; i < this.getShapes().getCount(); i++)
		{
			if (i != 0)
			{
				sb.append(", ");
			}
			sb.append(this.getShapes().inner[i].serialize());

		}
		sb.appendLine("],");
		sb.appendLine("pointerTooltips: [");
		for (int i = 0; i < this.getPointerTooltips().getCount(); i++)
		{
			if (i != 0)
			{
				sb.append(", ");
			}
			sb.append(this.getPointerTooltips().inner[i].serialize());
		}
		sb.appendLine("],");
		sb.appendLine("markerShapes: [");
		for (int i = 0; i < this.getMarkerShapes().getCount(); i++)
		{
			if (i != 0)
			{
				sb.append(", ");
			}
			sb.append(this.getMarkerShapes().inner[i].serialize());
		}
		sb.appendLine("]");
		// The pixel block opens with its own comma because the markerShapes line above ends
		// without one. The whole block is skipped when there is no pixel array.
		if (this.getPixels() != null)
		{
			sb.appendLine(", pixels: [");
			for (int i = 0; i < this.getPixels().length; i++)
			{
				if (i != 0)
				{
					sb.append(", ");
				}
				sb.append(NumberUtil.intToString(this.getPixels()[i]));
			}
			sb.appendLine("], ");
			sb.appendLine("pixelWidth: " + this.getPixelWidth() + ", ");
		}
		sb.appendLine("}");

		return sb.toString();
	}

	/**
	 * Scales all of the visual data objects from device pixel units if the VisualDataPixelScalingOptions indicate that the VisualData objects are in device pixels.
	 */
	public void scaleFromDevicePixels(VisualDataPixelScalingOptions options)
	{
		// The viewport goes through DeviceUtils.fromPixelUnits, while each child shape converts
		// itself using the options.
		this.setViewport(DeviceUtils.fromPixelUnits(this.getViewport()));
		for (int i = 0; i < this.getShapes().getCount(); i++)
		{
			this.getShapes().inner[i].scaleFromDevicePixels(options);
		}
		for (int i = 0; i < this.getPointerTooltips().getCount(); i++)
		{
			this.getPointerTooltips().inner[i].scaleFromDevicePixels(options);
		}
		for (int i = 0; i < this.getMarkerShapes().getCount(); i++)
		{
			this.getMarkerShapes().inner[i].scaleFromDevicePixels(options);
		}
	}
}
