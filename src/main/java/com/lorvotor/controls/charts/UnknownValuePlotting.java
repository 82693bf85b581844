/*
 * Ways of plotting unknown values, each with a fixed integer code returned by getValue.
 */
package com.lorvotor.controls.charts;

public enum UnknownValuePlotting
{
    LINEARINTERPOLATE(0),
    DONTPLOT(1);
    
    private int _value;
    
    UnknownValuePlotting(int value)
    {
        _value = value;
    }
    
    public int getValue()
    {
        return _value;
    }
}
