/*
 * Solid brush appearance holding one colour, typed "solid" and serialized as that colour.
 */
package com.lorvotor;

import com.lorvotor.system.uicore.media.Color;

public class SolidBrushAppearanceData extends BrushAppearanceData
{

    public String getType()
    {
        return "solid";
    }

    private Color _colorValue;

    public Color setColorValue(Color value)
    {
        return this._colorValue = value;
    }

    public Color getColorValue()
    {
        return this._colorValue;
    }

    protected String serializeOverride()
    {
        // A missing colour is written as the text null instead of being passed to
        // AppearanceHelper.serializeColor.
        return "colorValue: " +
               (getColorValue() != null
             ? AppearanceHelper.serializeColor(getColorValue())
             : "null");
    }
}
