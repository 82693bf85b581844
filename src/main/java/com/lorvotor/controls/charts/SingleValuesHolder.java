/*
 * Holds one list of double values for a chart and reports how many there are.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.collections.generic.IList__1;

public class SingleValuesHolder extends ValuesHolder
{
    private IList__1<Double> _values;
    public IList__1<Double> setValues(IList__1<Double> value)
    {
        _values = value;
        return value;
    }
    public IList__1<Double> getValues()
    {
        return _values;
    }
    public int getCount()
    {
        // A null list counts as zero values instead of failing.
        return (getValues() != null ? getValues().getCount() : 0);
    }
}
