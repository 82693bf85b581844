/*
 * Holds one scale label's text, size, position and appearance, can rescale the position and size
 * into viewport-relative fractions, and writes all four out as an object-literal style string.
 * scaleByViewport and serialize read the size and position back, so both must be set first or a
 * NullPointerException follows.
 */
package com.lorvotor.controls.gauges.visualdata;

import com.lorvotor.LabelAppearanceData;
import com.lorvotor.system.Point;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Size;

public class ScaleLabelVisualData {
	
	/**
	 * Each setter returns the value it stored, so an assignment can also be used as an expression.
	 */
	public String setLabelValue(String value)
	{
		this._labelValue = value;
		return value;
	}
	public String getLabelValue()
	{
		return this._labelValue;
	}
	private String _labelValue;
	
	public Size setLabelSize(Size value)
	{
		this._labelSize = value;
		return value;
	}
	public Size getLabelSize()
	{
		return this._labelSize;
	}
	private Size _labelSize;
	
	public Point setLabelPosition(Point value)
	{
		this._labelPosition = value;
		return value;
	}
	public Point getLabelPosition()
	{
		return this._labelPosition;
	}
	private Point _labelPosition;
	
	public LabelAppearanceData setAppearance(LabelAppearanceData value)
	{
		this._appearance = value;
		return value;
	}
	public LabelAppearanceData getAppearance()
	{
		return this._appearance;
	}
	private LabelAppearanceData _appearance;
	
	

	/**
	 * Maps the label into the viewport's frame: for x 150, left 100 and width 200 the new x is
	 * (150 - 100) / 200 = 0.25. Each call replaces the stored values, so a second call rescales
	 * numbers that are already scaled.
	 */
	public void scaleByViewport(Rect viewport)
	{
		this.setLabelPosition(new Point( (this.getLabelPosition().getX() - viewport._left) / viewport._width, (this.getLabelPosition().getY() - viewport._top) / viewport._height) );
		this.setLabelSize(new Size( this.getLabelSize().getWidth() / viewport._width, this.getLabelSize().getHeight() / viewport._height) );

	}

	public String serialize()
	{
		// Backslashes are escaped before single quotes, since the reverse order would double the
		// backslash put in front of each quote.
		return "{ " +
			"labelValue: '" + (this.getLabelValue() != null ? this.getLabelValue().replace("\\", "\\\\").replace("'", "\\'") : null) + "', " +
			"labelSize: { width: " + this.getLabelSize().getWidth() + ", height: " + this.getLabelSize().getHeight() + "}, " +
			"labelPosition: { x: " + this.getLabelPosition().getX() + ", y: " + this.getLabelPosition().getY() + "}, " +
			"appearance: " + this.getAppearance().serialize() +
		"}";
	}
}
