package com.lorvotor.controls.charts;

import com.lorvotor.controls.charts.calculationstrategies.MovingAverageConvergenceDivergenceIndicatorStrategy;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.media.Brush;

/**
 * The strategy class that indicates how a Moving Average Convergence Divergence should be calculated.
 */
public class MovingAverageConvergenceDivergenceIndicatorImplementation extends StrategyBasedIndicatorImplementation {
    /**
     * Defaults are a blue exponential-average trend line with period 9, the same as the
     * SignalPeriod default of 9.
     */
    public MovingAverageConvergenceDivergenceIndicatorImplementation() {
        Brush brush = new Brush();
                brush.setFill("Blue");
        setTrendLineBrush(brush);
        setTrendLineType(TrendLineType.EXPONENTIALAVERAGE);
        setTrendLinePeriod(9);
    }

    @Override
    protected IndicatorCalculationStrategy getCalculationStrategy() {
        // A new strategy instance is returned on each call.
        return new MovingAverageConvergenceDivergenceIndicatorStrategy();
    }

    @Override
    protected Class<?> getStyleKeyType() {
        return MovingAverageConvergenceDivergenceIndicatorImplementation.class;
    }

    /**
     * Identifies the ShortPeriod dependency property.
     */
    public static DependencyProperty shortPeriodProperty;

    static {
        // ShortPeriod defaults to 10; LongPeriod, below, defaults to 30.
        shortPeriodProperty = createShortPeriodProperty(10, MovingAverageConvergenceDivergenceIndicatorImplementation.class);
    }

    /**
     * Sets the value of the property ShortPeriod
     *
     * @param value The property value to set
     *
     * @return The value that was set
     */
    public int setShortPeriod(int value) {
        setValue(shortPeriodProperty, value);
        return value;
    }

    /**
     * Returns the value of the ShortPeriod property.
     *
     * @return int
     */
    public int getShortPeriod() {
        return ((Integer)(getValue(shortPeriodProperty)));
    }

    @Override
    protected int shortPeriodOverride() {
        return getShortPeriod();
    }

    /**
     * Identifies the LongPeriod dependency property.
     */
    public static DependencyProperty longPeriodProperty;

    static {
        longPeriodProperty = createLongPeriodProperty(30, MovingAverageConvergenceDivergenceIndicatorImplementation.class);
    }

    /**
     * Sets the value of the property LongPeriod
     *
     * @param value The property value to set
     *
     * @return The value that was set
     */
    public int setLongPeriod(int value) {
        setValue(longPeriodProperty, value);
        return value;
    }

    /**
     * Returns the value of the LongPeriod property.
     *
     * @return int
     */
    public int getLongPeriod() {
        return ((Integer)(getValue(longPeriodProperty)));
    }

    @Override
    protected int longPeriodOverride() {
        return getLongPeriod();
    }

    /**
     * Identifies the SignalPeriod dependency property.
     */
    public static final String SignalPeriodPropertyName = "SignalPeriod";
    public static DependencyProperty signalPeriodProperty;

    static {
        // Registered through the helper under its own name, SignalPeriod, with a default of 9.
        signalPeriodProperty = createPeriodPropertyHelper(9, MovingAverageConvergenceDivergenceIndicatorImplementation.class, SignalPeriodPropertyName);
    }

    /**
     * Sets the value of the property SignalPeriod
     *
     * @param value The property value to set
     *
     * @return The value that was set
     */
    public int setSignalPeriod(int value) {
        setValue(signalPeriodProperty, value);
        return value;
    }

    /**
     * Returns the value of the SignalPeriod property.
     *
     * @return int
     */
    public int getSignalPeriod() {
        return ((Integer)(getValue(signalPeriodProperty)));
    }

    @Override
    protected int trendPeriodOverride() {
        // The trend period hook is answered with SignalPeriod, so keep its default equal to the
        // constructor's trend line period of 9 if both should agree.
        return getSignalPeriod();
    }
}
