package com.lorvotor.controls.charts.visualdata;

import com.lorvotor.PrimitiveAppearanceData;
import com.lorvotor.VisualDataPixelScalingOptions;
import com.lorvotor.system.uicore.DataTemplate;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Visibility;

/**
 *
 * Represents the data for a single values marker.
 *
 */
public class MarkerVisualData
{
	/**
	 * X and Y are viewport coordinates until scaleByViewport runs; after that they are fractions
	 * of the viewport.
	 */
	private double _x;
	/**
	 * Gets or sets the "x" coordinate of the marker within the viewport.
	 */
	public double setX(double value)
	{
		this._x = value;
		return value;
	}

	public double getX()
	{
		return this._x;
	}

	private double _y;
	/**
	 * Gets or sets the "y" coordinate of the marker within the viewport.
	 */
	public double setY(double value)
	{
		this._y = value;
		return value;
	}

	public double getY()
	{
		return this._y;
	}

	private int _index;
	/**
	 * Gets or sets the index of the item from the items source, which matches the marker data.
	 */
	public int setIndex(int value)
	{
		this._index = value;
		return value;
	}

	public int getIndex()
	{
		return this._index;
	}

	private PrimitiveAppearanceData _markerAppearance;
	/**
	 * Gets or sets the appearance for the marker.
	 */
	public PrimitiveAppearanceData setMarkerAppearance(PrimitiveAppearanceData value)
	{
		this._markerAppearance = value;
		return value;
	}

	public PrimitiveAppearanceData getMarkerAppearance()
	{
		return this._markerAppearance;
	}

	private String _markerType;
	/**
	 * Gets or sets the type of marker to automatically generate, if the <see cref="ContentTemplate"/> is null.
	 */
	public String setMarkerType(String value)
	{
		this._markerType = value;
		return value;
	}

	public String getMarkerType()
	{
		return this._markerType;
	}

	private DataTemplate _contentTemplate;
	/**
	 * Gets or sets the template to use for the marker.
	 */
	public DataTemplate setContentTemplate(DataTemplate value)
	{
		this._contentTemplate = value;
		return value;
	}

	public DataTemplate getContentTemplate()
	{
		return this._contentTemplate;
	}

	private Visibility _visibility;
	/**
	 * Gets or sets the visibility of the marker.
	 */
	public Visibility setVisibility(Visibility value)
	{
		this._visibility = value;
		return value;
	}

	public Visibility getVisibility()
	{
		return this._visibility;
	}

	/**
	 * Returns a serialized string representation of the visual data, which is equivalent to a JSON object.
	 */
	public String serialize()
	{
		// Visibility is written as a boolean. Only VISIBLE gives true; any other value, including
		// null, gives false. A null appearance is written as the literal null.
		return "{ x: " + this.getX() + ", y: " + this.getY() + ", index: " + this.getIndex() + ", markerAppearance: " + (this.getMarkerAppearance() != null ? this.getMarkerAppearance().serialize(): "null") + ", markerType: \"" + this.getMarkerType() + "\", visibility: " + (this.getVisibility() == Visibility.VISIBLE ? "true": "false") + "}";
	}

	/**
	 * Scales the positions of all of the visual data objects by the specified viewport.
	 */
	public void scaleByViewport(Rect viewport)
	{
		// This maps x into the viewport's unit space. For example, with left 100, width 400 and x
		// 300, the result is (300 - 100) / 400 = 0.5. A zero width or height gives an infinite or
		// NaN result. There is no once-only flag, so each call divides again.
		this.setX((this.getX() - viewport._left) / viewport._width);
		this.setY((this.getY() - viewport._top) / viewport._height);
	}

	/**
	 * Scales the positions of all of the visual data objects from device pixel units if the VisualDataPixelScalingOptions indicate that the VisualData objects are in device pixels.
	 */
	public void scaleFromDevicePixels(VisualDataPixelScalingOptions options)
	{
		// Only the appearance is converted here; x and y keep their current values. A null
		// appearance is skipped.
		if (this.getMarkerAppearance() != null)
		{
			this.getMarkerAppearance().scaleFromDevicePixels(options);
		}
	}
}
