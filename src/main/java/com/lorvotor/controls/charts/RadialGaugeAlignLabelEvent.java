package com.lorvotor.controls.charts;

/**
 * Label-alignment event data: adds the label's width and height and its x/y offset from the gauge
 * center to the format fields. Setters return the assigned value.
 */
public class RadialGaugeAlignLabelEvent extends RadialGaugeFormatLabelEvent
{

    /**
     * Gets the width of the <see cref="RadialGaugeItem"/> being labelled.
    */
    private double _width;

    public double getWidth()
    {
        return _width;
    }

    public double setWidth(double value)
    {
        return _width = value;
    }

    /**
     * Gets the height of the <see cref="RadialGaugeItem"/> being labelled.
    */
    private double _height;

    public double getHeight()
    {
        return _height;
    }

    public double setHeight(double value)
    {
        return _height = value;
    }

    /**
     * Gets the x offset from the centerpoint of the Gauge for the label.
    */
    private double _offsetX;

    public double getOffsetX()
    {
        return _offsetX;
    }

    public double setOffsetX(double value)
    {
        return _offsetX = value;
    }

    /**
     * Gets the y offset from the centerpoint of the Gauge for the label.
    */
    private double _offsetY;

    public double getOffsetY()
    {
        return _offsetY;
    }

    public double setOffsetY(double value)
    {
        return _offsetY = value;
    }
}
