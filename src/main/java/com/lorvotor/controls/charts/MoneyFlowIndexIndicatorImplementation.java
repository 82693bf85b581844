package com.lorvotor.controls.charts;

import com.lorvotor.controls.charts.calculationstrategies.MoneyFlowIndexIndicatorStrategy;
import com.lorvotor.system.uicore.DependencyProperty;

/**
 * The strategy class that indicates how a Money Flow Index should be calculated.
 */
public class MoneyFlowIndexIndicatorImplementation extends StrategyBasedIndicatorImplementation {
    /**
     * Money Flow Index draws as a filled area by default.
     */
    public MoneyFlowIndexIndicatorImplementation() {
        setDisplayType(IndicatorDisplayType.AREA);
    }

    @Override
    protected IndicatorCalculationStrategy getCalculationStrategy() {
        return new MoneyFlowIndexIndicatorStrategy();
    }

    @Override
    protected Class<?> getStyleKeyType() {
        return MoneyFlowIndexIndicatorImplementation.class;
    }

    /**
     * Identifies the Period dependency property.
     */
    public static DependencyProperty periodProperty;

    static {
        // Period defaults to 14 and is registered for this class.
        periodProperty = createPeriodProperty(14, MoneyFlowIndexIndicatorImplementation.class);
    }

    /**
     * Sets the value of the property Period
     *
     * @param value The property value to set
     *
     * @return The value that was set
     */
    public int setPeriod(int value) {
        setValue(periodProperty, value);
        return value;
    }

    /**
     * Returns the value of the Period property.
     *
     * @return int
     */
    public int getPeriod() {
        return ((Integer)(getValue(periodProperty)));
    }

    @Override
    protected int periodOverride() {
        // Answers the base period hook with the current Period value, so a changed Period is used
        // on the next call.
        return getPeriod();
    }
}
