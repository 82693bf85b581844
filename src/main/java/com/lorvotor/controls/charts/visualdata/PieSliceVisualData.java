package com.lorvotor.controls.charts.visualdata;

import com.lorvotor.LabelAppearanceData;
import com.lorvotor.PathVisualData;
import com.lorvotor.PrimitiveAppearanceData;
import com.lorvotor.system.uicore.Rect;

/**
 *
 * Represents the visual data for a single slice of a <see cref="Chart"/>s PieSeries to support Canvas rendering.
 *
 */
public class PieSliceVisualData
{
	/**
	 * Initializes a new instance of the <see cref="PieSliceVisualData"/> class.
	 */
	public PieSliceVisualData()
	{
		// Label bounds start as Rect.getEmpty rather than null, so scaleByViewport and serialize
		// can read their edges without a null check.
		this.setLabelBounds(Rect.getEmpty());
	}

	private String _label;
	/**
	 * The label for the slice, as in text to be rendered directly.
	 */
	public String setLabel(String value)
	{
		this._label = value;
		return value;
	}

	public String getLabel()
	{
		return this._label;
	}

	private Rect _labelBounds;
	/**
	 * The bounds in which to display the label text, if the label is not null.
	 */
	public Rect setLabelBounds(Rect value)
	{
		this._labelBounds = value;
		return value;
	}

	public Rect getLabelBounds()
	{
		return this._labelBounds;
	}

	private PrimitiveAppearanceData _appearance;
	/**
	 * The shared appearance data.
	 */
	public PrimitiveAppearanceData setAppearance(PrimitiveAppearanceData value)
	{
		this._appearance = value;
		return value;
	}

	public PrimitiveAppearanceData getAppearance()
	{
		return this._appearance;
	}

	private LabelAppearanceData _labelAppearance;
	/**
	 * The appearance data for the label.
	 */
	public LabelAppearanceData setLabelAppearance(LabelAppearanceData value)
	{
		this._labelAppearance = value;
		return value;
	}

	public LabelAppearanceData getLabelAppearance()
	{
		return this._labelAppearance;
	}

	private PrimitiveAppearanceData _leaderLineAppearance;
	/**
	 * The appearance data for the leader line for the label.
	 */
	public PrimitiveAppearanceData setLeaderLineAppearance(PrimitiveAppearanceData value)
	{
		this._leaderLineAppearance = value;
		return value;
	}

	public PrimitiveAppearanceData getLeaderLineAppearance()
	{
		return this._leaderLineAppearance;
	}

	private PathVisualData _slicePath;
	/**
	 * The path for the geometry of the slice and the leaderline(s).
	 */
	public PathVisualData setSlicePath(PathVisualData value)
	{
		this._slicePath = value;
		return value;
	}

	public PathVisualData getSlicePath()
	{
		return this._slicePath;
	}

	/**
	 * Scales the positions of all of the visual data objects by the viewport.
	 */
	public void scaleByViewport(Rect viewport)
	{
		// This method has no once-only guard; PieChartVisualData's isViewportScaled flag keeps it
		// from being applied twice.
		if (this.getSlicePath() != null)
		{
			this.getSlicePath().scaleByViewport(viewport);
		}
		// The edges are converted and the size is rebuilt from them. For example, with viewport
		// left 0 and width 200, bounds from 50 to 150 become left 0.25 and right 0.75, so the
		// width is 0.5.
		double left = (this.getLabelBounds()._left - viewport._left) / viewport._width;
		double top = (this.getLabelBounds()._top - viewport._top) / viewport._height;
		double right = (this.getLabelBounds()._right - viewport._left) / viewport._width;
		double bottom = (this.getLabelBounds()._bottom - viewport._top) / viewport._height;
		this.setLabelBounds(new Rect(left, top, right - left, bottom - top));
	}

	/**
	 * Returns a serialized string representation of the visual data, which is equivalent to a JSON object.
	 */
	public String serialize()
	{
		com.lorvotor.system.text.IGStringBuilder sb = new com.lorvotor.system.text.IGStringBuilder();
		sb.appendLine("{");
		/* if a value is null, do not serialize it */
		if (this.getLabel() != null)
		{
			sb.appendLine("label: " + this.getLabel() + ", ");
		}
		if (this.getAppearance() != null)
		{
			sb.appendLine("appearance : " + this.getAppearance().serialize() + ", ");
		}
		if (this.getLabelAppearance() != null)
		{
			sb.appendLine("labelAppearance : " + this.getLabelAppearance().serialize() + ", ");
		}
		if (this.getLeaderLineAppearance() != null)
		{
			sb.appendLine("leaderLineAppearance : " + this.getLeaderLineAppearance().serialize() + ", ");
		}
		if (this.getSlicePath() != null)
		{
			sb.appendLine("slicePath : " + this.getSlicePath().serialize() + ", ");
		}
		// Label bounds are always written, even when the label itself is null and omitted.
		sb.appendLine("labelBounds: { left: " + this.getLabelBounds()._left + ", top: " + this.getLabelBounds()._top + ", width: " + this.getLabelBounds()._width + ", height: " + this.getLabelBounds()._height + "}");
		sb.appendLine("}");

		return sb.toString();
	}
}
