/*
 * Strategy-based indicator whose values come from DetrendedPriceOscillatorIndicatorStrategy and
 * whose period lives in a dependency property; periodOverride hands that period to the base class.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.controls.charts.calculationstrategies.DetrendedPriceOscillatorIndicatorStrategy;
import com.lorvotor.system.uicore.DependencyProperty;

/** 
 * Implementation class for the detrended price oscillator indicator.
 
 The calculation is delegated to DetrendedPriceOscillatorIndicatorStrategy.
 */
public class DetrendedPriceOscillatorIndicatorImplementation extends StrategyBasedIndicatorImplementation
{
    // Default period of 20
    public static DependencyProperty periodProperty = createPeriodProperty(20, DetrendedPriceOscillatorIndicatorImplementation.class);
    @Override protected IndicatorCalculationStrategy getCalculationStrategy() {
        // A new strategy object is made on each call.
        return new DetrendedPriceOscillatorIndicatorStrategy();
    }
    
    @Override
    protected Class<?> getStyleKeyType() {
        return DetrendedPriceOscillatorIndicatorImplementation.class;
    }
    
    public int setPeriod(int value)
    {
    	setValue(periodProperty, value);
    	// Returns the argument, not a value read back from the property.
    	return value;
    }
    
    public int getPeriod()
    {
    	// The stored value is cast to Integer, so a value of another type set on periodProperty
    	// throws ClassCastException.
    	return (Integer)getValue(periodProperty);
    }
    
    @Override
    protected int periodOverride() {
    	return getPeriod();
    }
}
