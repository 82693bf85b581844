/*
 * Holds a gradient stop's color and offset and renders both as a brace-wrapped text form through
 * serialize.
 */
package com.lorvotor;

import com.lorvotor.system.uicore.media.Color;

public class GradientStopAppearanceData extends Object implements IVisualData
{
	// *** Fields ***
	
	// ** _colorValue **
	
	private Color _colorValue;

	//get/set for ColorValue (Color)
	
	public Color setColorValue(Color value) {
		return (this._colorValue = value);
	}
	
	public Color getColorValue() {
		return this._colorValue;
	}
	
	// ** _offset **
	
	private double _offset;

	//get/set for Offset (double)
	
	public double setOffset(double value) {
		return (this._offset = value);
	}
	
	public double getOffset() {
		return this._offset;
	}
	
	// *** Methods ***
	
    public String serialize()
    {
		// A null color prints as the word null, otherwise AppearanceHelper formats it; the offset
		// uses default double formatting.
		return "{ colorValue: " + (this.getColorValue() != null ? AppearanceHelper.serializeColor(this.getColorValue()) : "null") +
                ", offset: " + this.getOffset() + 
                " }";
    }
}
