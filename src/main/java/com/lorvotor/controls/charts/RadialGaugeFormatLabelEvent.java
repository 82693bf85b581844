package com.lorvotor.controls.charts;

/**
 * Plain holder for one gauge label: value range, start and end angles, the angle and value of the
 * label, and its text. A handler may replace the label to change the displayed string. Setters do
 * no validation and return the value assigned; unset fields stay 0 or null.
 */
public class RadialGaugeFormatLabelEvent
{
    /**
     * Gets the actual minimum value of the current <see cref="RadialGaugeItem"/>.
    */
    private double _actualMinimumValue;

    public double getActualMinimumValue()
    {
        return _actualMinimumValue;
    }

    public double setActualMinimumValue(double value)
    {
        return _actualMinimumValue = value;
    }

    /**
     * Gets the actual maximum value of the current <see cref="RadialGaugeItem"/>.
    */
    private double _actualMaximumValue;

    public double getActualMaximumValue()
    {
        return _actualMaximumValue;
    }

    public double setActualMaximumValue(double value)
    {
        return _actualMaximumValue = value;
    }

    /**
     * Gets the starting angle of the current <see cref="RadialGaugeItem"/> being prepared for a tick marking.
    */
    private double _startAngle;

    public double getStartAngle()
    {
        return _startAngle;
    }

    public double setStartAngle(double value)
    {
        return _startAngle = value;
    }

    /**
     * Gets the end angle of the current <see cref="RadialGaugeItem"/> being prepared for a tick marking.
    */
    private double _endAngle;

    public double getEndAngle()
    {
        return _endAngle;
    }

    public double setEndAngle(double value)
    {
        return _endAngle = value;
    }

    /**
     * Gets the angle on the axis that we are calculating tick marks for.
    */
    private double _angle;

    public double getAngle()
    {
        return _angle;
    }

    public double setAngle(double value)
    {
        return _angle = value;
    }

    /**
     * Gets the value on the current <see cref="RadialGaugeItem"/> at which we are inserting a label.
    */
    private double _value;

    public double getValue()
    {
        return _value;
    }

    public double setValue(double value)
    {
        return _value = value;
    }

    /**
     * Gets the current label being formatted - this can be set to alter the string being used for display.
    */
    private String _label;

    public String getLabel()
    {
        return _label;
    }

    public String setLabel(String value)
    {
        return _label = value;
    }

}
