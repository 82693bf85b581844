/*
 * Configures a slow stochastic oscillator indicator on top of the strategy-based indicator base:
 * it chooses the calculation strategy, the style key and the period, and sets trend-line defaults.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.controls.charts.calculationstrategies.SlowStochasticOscillatorIndicatorStrategy;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.media.Brush;

public class SlowStochasticOscillatorIndicatorImplementation extends StrategyBasedIndicatorImplementation
{
    /**
     * Defaults are a blue trend line smoothed by an exponential average with a period of 3.
     */
    public SlowStochasticOscillatorIndicatorImplementation()
    {
        super();
        this.setTrendLineBrush(new Object()
        {
            public Brush invoke()
            {
                Brush result = new Brush();
                result.setFill("Blue");
                return result;
            }
        }
        .invoke());
        this.setTrendLineType(TrendLineType.EXPONENTIALAVERAGE);
        this.setTrendLinePeriod(3);
    }
    protected IndicatorCalculationStrategy getCalculationStrategy()
    {
        // A new strategy instance is created on every call.
        return new SlowStochasticOscillatorIndicatorStrategy();
    }
    protected Class<?> getStyleKeyType()
    {
        return SlowStochasticOscillatorIndicatorImplementation.class;
    }
    /**
     * Period is a dependency property registered for this class with a default of 14;
     * periodOverride hands its current value to the base class.
     */
    public static DependencyProperty periodProperty = createPeriodProperty(14, SlowStochasticOscillatorIndicatorImplementation.class);
    public int setPeriod(int value)
    {
        this.setValue(periodProperty, value);
        return value;
    }
    public int getPeriod()
    {
        return (Integer)this.getValue(periodProperty);
    }
    protected int periodOverride()
    {
        return this.getPeriod();
    }
}
