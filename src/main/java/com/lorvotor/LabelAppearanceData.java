/*
 * Holds the exported appearance of one text label as plain fields and writes them out as an object
 * literal. Every setter stores its value unchanged and returns it, with no check.
 * scaleFromDevicePixels rewrites font size and the four margins in place, so each call applies the
 * conversion again. serialize reads whatever the fields hold when it is called.
 */
package com.lorvotor;

import com.lorvotor.system.uicore.media.Color;

/**
 * Exported appearance of a text label. Alignments, positions and font values are kept as text.
 */
public class LabelAppearanceData implements IVisualData
{
	private String _text;
	/**
	 * The plain label colour; serialize writes null when it is unset.
	 */
	private Color _labelBrush;
	/**
	 * A fuller brush description kept beside the plain colour; both are written, each as null when
	 * unset.
	 */
	private BrushAppearanceData _labelBrushExtended;
	/**
	 * Defaults to false, so a label whose visibility was never set serializes with visibility:
	 * false.
	 */
	private boolean _visibility;
	private double _opacity;
	private String _fontFamily;
	private double _fontSize;
	private String _fontWeight;
	private String _fontStyle;
	private String _fontStretch;
	private double _angle;
	private String _horizontalAlignment;
	private String _verticalAlignment;
	private String _textPosition;
	private String _textWrapping;
	private double _marginLeft;
	private double _marginTop;
	private double _marginRight;
	private double _marginBottom;

	/**
	 * Each setter returns the assigned value, so a call can be used as an expression.
	 */
	public String setText(String value) { return _text = value; }
	public String getText() { return _text; }
	public Color setLabelBrush(Color value) { return _labelBrush = value; }
	public Color getLabelBrush() { return _labelBrush; }
	public BrushAppearanceData setLabelBrushExtended(BrushAppearanceData value) { return _labelBrushExtended = value; }
	public BrushAppearanceData getLabelBrushExtended() { return _labelBrushExtended; }
	public boolean setVisibility(boolean value) { return _visibility = value; }
	public boolean getVisibility() { return _visibility; }
	public double setOpacity(double value) { return _opacity = value; }
	public double getOpacity() { return _opacity; }
	public String setFontFamily(String value) { return _fontFamily = value; }
	public String getFontFamily() { return _fontFamily; }
	public double setFontSize(double value) { return _fontSize = value; }
	public double getFontSize() { return _fontSize; }
	public String setFontWeight(String value) { return _fontWeight = value; }
	public String getFontWeight() { return _fontWeight; }
	public String setFontStyle(String value) { return _fontStyle = value; }
	public String getFontStyle() { return _fontStyle; }
	public String setFontStretch(String value) { return _fontStretch = value; }
	public String getFontStretch() { return _fontStretch; }
	public double setAngle(double value) { return _angle = value; }
	public double getAngle() { return _angle; }
	public String setHorizontalAlignment(String value) { return _horizontalAlignment = value; }
	public String getHorizontalAlignment() { return _horizontalAlignment; }
	public String setVerticalAlignment(String value) { return _verticalAlignment = value; }
	public String getVerticalAlignment() { return _verticalAlignment; }
	public String setTextPosition(String value) { return _textPosition = value; }
	public String getTextPosition() { return _textPosition; }
	public String setTextWrapping(String value) { return _textWrapping = value; }
	public String getTextWrapping() { return _textWrapping; }
	public double setMarginLeft(double value) { return _marginLeft = value; }
	public double getMarginLeft() { return _marginLeft; }
	public double setMarginTop(double value) { return _marginTop = value; }
	public double getMarginTop() { return _marginTop; }
	public double setMarginRight(double value) { return _marginRight = value; }
	public double getMarginRight() { return _marginRight; }
	public double setMarginBottom(double value) { return _marginBottom = value; }
	public double getMarginBottom() { return _marginBottom; }

	/**
	 * Font size and margins are converted out of device pixels.
	 */
	public void scaleFromDevicePixels(VisualDataPixelScalingOptions options)
	{
		// Only lengths are converted; opacity and angle keep their values.
		setFontSize(DeviceUtils.fromPixelUnits(getFontSize()));
		setMarginLeft(DeviceUtils.fromPixelUnits(getMarginLeft()));
		setMarginTop(DeviceUtils.fromPixelUnits(getMarginTop()));
		setMarginRight(DeviceUtils.fromPixelUnits(getMarginRight()));
		setMarginBottom(DeviceUtils.fromPixelUnits(getMarginBottom()));
	}

	/**
	 * Backslashes are escaped before single quotes, so the backslashes added for quotes are not
	 * doubled again. Example: it's becomes 'it\'s'. A null string becomes the bare word null, not
	 * a quoted one.
	 */
	private static String quote(String value)
	{
		return value != null ? "'" + value.replace("\\", "\\\\").replace("'", "\\'") + "'" : "null";
	}

	public String serialize()
	{
		// Numbers and the boolean are joined unquoted in Java's own form, such as 12.0 or NaN. The
		// colour goes through AppearanceHelper and the extended brush through its own serialize.
		return "{ text: " + quote(getText()) +
				", labelBrush: " + (getLabelBrush() != null ? AppearanceHelper.serializeColor(getLabelBrush()) : "null") +
				", labelBrushExtended: " + (getLabelBrushExtended() != null ? getLabelBrushExtended().serialize() : "null") +
				", visibility: " + getVisibility() +
				", opacity: " + getOpacity() +
				", fontFamily: " + quote(getFontFamily()) +
				", fontSize: " + getFontSize() +
				", fontWeight: " + quote(getFontWeight()) +
				", fontStyle: " + quote(getFontStyle()) +
				", fontStretch: " + quote(getFontStretch()) +
				", angle: " + getAngle() +
				", horizontalAlignment: " + quote(getHorizontalAlignment()) +
				", verticalAlignment: " + quote(getVerticalAlignment()) +
				", textPosition: " + quote(getTextPosition()) +
				", textWrapping: " + quote(getTextWrapping()) +
				", marginLeft: " + getMarginLeft() +
				", marginTop: " + getMarginTop() +
				", marginRight: " + getMarginRight() +
				", marginBottom: " + getMarginBottom() + " }";
	}
}
