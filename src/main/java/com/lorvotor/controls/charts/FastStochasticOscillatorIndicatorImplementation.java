/*
 * Configures a strategy-based fast stochastic oscillator indicator. It supplies the indicator's
 * calculation strategy and style key, and exposes a Period dependency property that defaults to 14
 * and feeds the base class through periodOverride.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.controls.charts.calculationstrategies.FastStochasticOscillatorIndicatorStrategy;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.media.Brush;

/** @hidden */ 
public class FastStochasticOscillatorIndicatorImplementation extends StrategyBasedIndicatorImplementation
{
    public static DependencyProperty periodProperty = createPeriodProperty(14, FastStochasticOscillatorIndicatorImplementation.class);

    public FastStochasticOscillatorIndicatorImplementation()
    {
        // The constructor sets the trend line to a blue exponential average over 3 points,
        // independent of the indicator's own Period.
        Brush brush = new Brush();
        brush.setFill("Blue");
        this.setTrendLineBrush(brush);

        this.setTrendLineType(TrendLineType.EXPONENTIALAVERAGE);

        this.setTrendLinePeriod(3);
    }

    @Override
    protected IndicatorCalculationStrategy getCalculationStrategy()
    {
        // Returns a new strategy object on each call.
        return new FastStochasticOscillatorIndicatorStrategy();
    }

    @Override
    protected Class<?> getStyleKeyType()
    {
        return FastStochasticOscillatorIndicatorImplementation.class;
    }

    // region Installed Properties
    // region Period

    public int setPeriod(int value)
    {
        setValue(periodProperty, value);
        return value;
    }

    public int getPeriod()
    {
        return (Integer)getValue(periodProperty);
    }
    // endregion

    @Override
    protected int periodOverride()
    {
        return getPeriod();
    }
    // endregion
}
