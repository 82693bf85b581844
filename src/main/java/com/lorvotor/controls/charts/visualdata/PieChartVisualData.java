package com.lorvotor.controls.charts.visualdata;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.uicore.Rect;

/**
 *
 * Represents the visual data for all of the slices of a <see cref="Chart"/>s PieSeries to support Canvas Rendering.
 *
 */
public class PieChartVisualData
{
	/**
	 * Initializes a new instance of the <see cref="PieChartVisualData"/> class.
	 */
	public PieChartVisualData()
	{
		// Slices and others start as empty lists. OthersSlice, name and viewport start null, and
		// the viewport must be set before scaleByViewport or serialize.
		this.setSlices(new PieSliceVisualDataList());
		this.setOthers(new com.lorvotor.system.collections.generic.List__1<Object>(new TypeInfo(Object.class)));
	}

	private PieSliceVisualDataList _slices;
	/**
	 * The collection of slices for the <see cref="Chart"/>.
	 */
	public PieSliceVisualDataList setSlices(PieSliceVisualDataList value)
	{
		this._slices = value;
		return value;
	}

	public PieSliceVisualDataList getSlices()
	{
		return this._slices;
	}

	private PieSliceVisualData _othersSlice;
	/**
	 * The slice visual data for the "Others" slice.
	 */
	public PieSliceVisualData setOthersSlice(PieSliceVisualData value)
	{
		this._othersSlice = value;
		return value;
	}

	public PieSliceVisualData getOthersSlice()
	{
		return this._othersSlice;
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

	private Rect _viewport;
	/**
	 * The viewport to which all of the rects and figures are scaled.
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

	private double _width;
	/**
	 * The width of the full pie.
	 */
	public double setWidth(double value)
	{
		this._width = value;
		return value;
	}

	public double getWidth()
	{
		return this._width;
	}

	private double _height;
	/**
	 * The height of the full pie.
	 */
	public double setHeight(double value)
	{
		this._height = value;
		return value;
	}

	public double getHeight()
	{
		return this._height;
	}

	private com.lorvotor.system.collections.generic.List__1<Object> _others;
	/**
	 * The source item indexes from the original <see cref="DataSource"/> that comprise the "Others" slice.
	 */
	public com.lorvotor.system.collections.generic.List__1<Object> setOthers(com.lorvotor.system.collections.generic.List__1<Object> value)
	{
		this._others = value;
		return value;
	}

	public com.lorvotor.system.collections.generic.List__1<Object> getOthers()
	{
		return this._others;
	}

	/**
	 * This flag makes scaleByViewport run once. A second call does nothing, so slices are never
	 * divided by the viewport twice. Setting it back to false allows scaling again.
	 */
	private boolean _isViewportScaled;
	/**
	 * A value indicating whether the viewport is already scaled to a unit viewport.
	 */
	public boolean setIsViewportScaled(boolean value)
	{
		this._isViewportScaled = value;
		return value;
	}

	public boolean getIsViewportScaled()
	{
		return this._isViewportScaled;
	}

	/**
	 * Scales the positions of all of the visual data objects by the viewport.
	 */
	public void scaleByViewport()
	{
		if (!this.getIsViewportScaled())
		{
			// The flag is set before the loop, so if scaling a slice throws, later calls will not
			// retry.
			this.setIsViewportScaled(true);
			for (int i = 0; i < this.getSlices().getCount(); i++)
			{
				// This reads the backing array directly. Only the first getCount entries belong to
				// the list.
				this.getSlices().inner[i].scaleByViewport(this.getViewport());
			}
			// The others slice is optional and is scaled only when present.
			if (this.getOthersSlice() != null)
			{
				this.getOthersSlice().scaleByViewport(this.getViewport());
			}

		}
	}

	/**
	 * Returns a serialized string representation of the visual data, which is equivalent to a JSON object.
	 */
	public String serialize()
	{
		com.lorvotor.system.text.IGStringBuilder sb = new com.lorvotor.system.text.IGStringBuilder();
		sb.appendLine("{");
		sb.appendLine("name: " + this.getName() + ",");
		sb.appendLine("width: " + this.getWidth() + ",");
		sb.appendLine("height: " + this.getHeight() + ",");
		sb.appendLine("isViewportScaled: " + (this.getIsViewportScaled() ? "true": "false") + ", ");
		sb.appendLine("slices: [");
		for (int i = 0; i < this.getSlices().getCount(); i++)
		{
			// A separator goes before every entry but the first, so an empty list serializes as
			// [].
			if (i != 0)
			{
				sb.append(", ");
			}
			sb.append(this.getSlices().inner[i].serialize());
		}
		sb.appendLine("],");
		// The viewport must be non-null here. The others slice and the others index list are not
		// written.
		sb.appendLine("viewport: { left: " + this.getViewport()._left + ", top: " + this.getViewport()._top + ", width: " + this.getViewport()._width + ", height: " + this.getViewport()._height + "}");
		sb.appendLine("}");

		return sb.toString();
	}
}
