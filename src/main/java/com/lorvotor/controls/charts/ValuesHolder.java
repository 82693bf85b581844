/*
 * Abstract store for two bucket y values and two temporary y values as floats, with subclasses
 * giving the number of values through getCount.
 */
package com.lorvotor.controls.charts;

public abstract class ValuesHolder
{
    /**
     * All four start at 0, and each setter returns the value it stores.
     */
    private float _bucketY0;
    private float _bucketY1;
    private float _tempY0;
    private float _tempY1;
    
    public float setBucketY0(float value)
    {
        _bucketY0 = value;
        return value;
    }
    
    public float getBucketY0()
    {
        return _bucketY0;
    }
    
    public float setBucketY1(float value)
    {
        _bucketY1 = value;
        return value;
    }
    
    public float getBucketY1()
    {
        return _bucketY1;
    }
    
    public float setTempY0(float value)
    {
        _tempY0 = value;
        return value;
    }
    
    public float getTempY0()
    {
        return _tempY0;
    }
    
    public float setTempY1(float value)
    {
        _tempY1 = value;
        return value;
    }
    
    public float getTempY1()
    {
        return _tempY1;
    }
    
    /**
     * How many values the subclass holds.
     */
    public abstract int getCount();
    
    public ValuesHolder()
    {
    }
}
