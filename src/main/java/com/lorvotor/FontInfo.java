/*
 * Holds font family, size, stretch, style, variant, weight and line height. Each setter returns
 * the value it stored.
 */
package com.lorvotor;

public class FontInfo
{

private String _fontFamily;
private double _fontSize;
private String _fontStretch;
private String _fontStyle;
private String _fontVariant;
private String _fontWeight;
private double _lineHeight;

/**
 * Size and line height start as NaN, which marks them unset. The string properties stay null until
 * set.
 */
public FontInfo()
{
    setFontSize(Double.NaN);
    setLineHeight(Double.NaN);
}

public String setFontStyle(String value)
{
    return _fontStyle = value;
}

public String getFontStyle()
{
    return _fontStyle;
}

public String setFontVariant(String value)
{
    return _fontVariant = value;
}

public String getFontVariant()
{
    return _fontVariant;
}

public String setFontWeight(String value)
{
    return _fontWeight = value;
}

public String getFontWeight()
{
    return _fontWeight;
}

public double setFontSize(double value)
{
    return _fontSize = value;
}

public double getFontSize()
{
    return _fontSize;
}

public double setLineHeight(double value)
{
    return _lineHeight = value;
}

public double getLineHeight()
{
    return _lineHeight;
}

public String setFontFamily(String value)
{
    return _fontFamily = value;
}

public String getFontFamily()
{
    return _fontFamily;
}

public String setFontStretch(String value)
{
    return _fontStretch = value;
}

public String getFontStretch()
{
    return _fontStretch;
}

}
