/*
 * Base for scalers that map axis values to and from scaled coordinates; subclasses supply the
 * range calculation and the per-value conversions, and this class adds list helpers built on them.
 * It holds ActualMinimumValue and ActualMaximumValue as dependency properties that start as NaN.
 * Setting either fires a change callback into onPropertyChanged, which refreshes the matching
 * cached field and recomputes the stored range as maximum minus minimum, so subclasses can read
 * getActualRange without recomputing it.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.Caster;
import com.lorvotor.ListCaster;
import com.lorvotor.system.collections.generic.DoubleList;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;

/**
 * The base class of the various scaling algorithms
 */
public abstract class NumericScaler extends DependencyObject {
    /**
     * Results come back through the two ByRefParam holders rather than a return value.
     */
    public abstract void calculateRange(NumericAxisBaseImplementation axis, double minimumValue, double maximumValue, ByRefParam<Double> outMin, ByRefParam<Double> outMax);

    // INTERNAL METHOD
    public IList__1<Double> getUnscaledValueList(IList__1<Double> scaledValues, int startIndex, int count, ScalerParams frameScalerParams) {
        // Returns a new list; the input is left unchanged.
        IList__1<Double> result = ListCaster.toIListDouble(new DoubleList(scaledValues.getCount()));
        // count acts as an exclusive end index, not a length: startIndex 2 and count 5 convert
        // items 2, 3 and 4.
        for (int i = startIndex; i < count; i++) {
            result.add(getUnscaledValue(scaledValues.getItem(i), frameScalerParams));
        }

        return result;
    }

    // INTERNAL METHOD
    public void getScaledValueList(IList__1<Double> unscaledValues, int startIndex, int count, ScalerParams frameScalerParams) {
        for (int i = startIndex; i < count; i++) {
            // Works in place: each item in the range is overwritten with its scaled value.
            unscaledValues.setItem(i, getScaledValue(unscaledValues.getItem(i), frameScalerParams));
        }
    }

    // INTERNAL METHOD
    public abstract double getScaledValue(double unscaledValue, ScalerParams frameScalerParams);

    // INTERNAL METHOD
    public abstract double getUnscaledValue(double scaledValue, ScalerParams frameScalerParams);

    /**
     * Identifies the ActualMinimumValue dependency property.
     */
    protected static final String ActualMinimumValuePropertyName = "ActualMinimumValue";
    /**
     * Defaults to NaN; the callback forwards every change to onPropertyChanged under this
     * property's name.
     */
    public static DependencyProperty actualMinimumValueProperty = DependencyProperty.register(ActualMinimumValuePropertyName, Double.class, NumericScaler.class, new PropertyMetadata((Double.valueOf(Double.NaN))
        , new PropertyChangedCallback() { public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) {
            Caster.dynamicCast(sender, NumericScaler.class).onPropertyChanged(ActualMinimumValuePropertyName, e.getOldValue(), e.getNewValue());

        }
    }));

    /**
     * Sets the value of the property ActualMinimumValue
     *
     * @param value The property value to set
     *
     * @return The value that was set
     */
    protected double setActualMinimumValue(double value) {
        setValue(actualMinimumValueProperty, value);
        return value;
    }

    /**
     * Returns the value of the ActualMinimumValue property.
     *
     * @return double
     */
    public double getActualMinimumValue() {
        return ((Double)(getValue(actualMinimumValueProperty)));
    }

    /**
     * Identifies the ActualMaximumValue dependency property.
     */
    protected static final String ActualMaximumValuePropertyName = "ActualMaximumValue";
    /**
     * Mirrors the minimum property: NaN default, with changes routed to onPropertyChanged.
     */
    public static DependencyProperty actualMaximumValueProperty = DependencyProperty.register(ActualMaximumValuePropertyName, Double.class, NumericScaler.class, new PropertyMetadata((Double.valueOf(Double.NaN))
        , new PropertyChangedCallback() { public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) {
            Caster.dynamicCast(sender, NumericScaler.class).onPropertyChanged(ActualMaximumValuePropertyName, e.getOldValue(), e.getNewValue());

        }
    }));

    /**
     * Sets the value of the property ActualMaximumValue
     *
     * @param value The property value to set
     *
     * @return The value that was set
     */
    protected double setActualMaximumValue(double value) {
        setValue(actualMaximumValueProperty, value);
        return value;
    }

    /**
     * Returns the value of the ActualMaximumValue property.
     *
     * @return double
     */
    public double getActualMaximumValue() {
        return ((Double)(getValue(actualMaximumValueProperty)));
    }

    // INTERNAL METHOD
    public void putActualMinimumValue(double actualMinimumValue) {
        // Public entry point for the protected setter, so the change callback and range update
        // still run.
        this.setActualMinimumValue(actualMinimumValue);
    }

    // INTERNAL METHOD
    public void putActualMaximumValue(double actualMaximumValue) {
        this.setActualMaximumValue(actualMaximumValue);
    }

    /**
     * Copies of the property values, refreshed in onPropertyChanged; each holds Java's default 0.0
     * until the first change callback for its property.
     */
    protected double cachedActualMaximumValue;
    protected double cachedActualMinimumValue;

    protected void onPropertyChanged(String propertyName, Object oldValue, Object newValue) {
        // A null name is ignored, and names other than the two range properties fall through the
        // switch untouched.
        if (propertyName == null) {
            return;
        }

        switch (propertyName) {
        case NumericScaler.ActualMinimumValuePropertyName:
            cachedActualMinimumValue = getActualMinimumValue();
            updateActualRange();
            break;
        case NumericScaler.ActualMaximumValuePropertyName:
            cachedActualMaximumValue = getActualMaximumValue();
            updateActualRange();
            break;
        }

    }

    /**
     * Updates each time ActualMinimumValue/ActualMaximumValue are being set.
     */
    private void updateActualRange() {
        // The range is always stored as maximum minus minimum: NaN while either end is still NaN,
        // and 100 once min 10 and max 110 are set.
        if (!Double.isNaN(getActualMinimumValue()) && !Double.isNaN(getActualMaximumValue()) && !Double.isInfinite(getActualMinimumValue()) && !Double.isInfinite(getActualMaximumValue()) && (getActualMinimumValue() >= -Double.MAX_VALUE) && (getActualMaximumValue() <= Double.MAX_VALUE)) {
            setActualRange(getActualMaximumValue() - getActualMinimumValue());
        }
         else {
            setActualRange(getActualMaximumValue() - getActualMinimumValue());
        }

    }

    /**
     * Starts at 0.0 and is written only by updateActualRange.
     */
    private double _actualRange;
    private double setActualRange(double value) {
        _actualRange = value;
        return value;
    }

    /**
     * Precalculated range = max - min.
     */
    protected double getActualRange() {
        return _actualRange;
    }


}
