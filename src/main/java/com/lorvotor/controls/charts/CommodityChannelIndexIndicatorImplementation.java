package com.lorvotor.controls.charts;

import com.lorvotor.controls.charts.calculationstrategies.CommodityChannelIndexIndicatorStrategy;
import com.lorvotor.system.uicore.DependencyProperty;

/**
 * The CommodityChannelIndexIndicator displays the statistical mean deviation from the average averaged over a given period.
 * 
 */
public class CommodityChannelIndexIndicatorImplementation extends StrategyBasedIndicatorImplementation
{
    // #region Overrides
    @Override
    protected IndicatorCalculationStrategy getCalculationStrategy()
    {
        // Each call returns a new strategy instance.
        return new CommodityChannelIndexIndicatorStrategy();
    }

    @Override
    protected Class<?> getStyleKeyType()
    {
        return CommodityChannelIndexIndicatorImplementation.class;
    }

    // #endregion Overrides

    // #region Period
    /**
     * Identifies the Period dependency property.
     * 
     */
    public static DependencyProperty periodProperty = createPeriodProperty(20, CommodityChannelIndexIndicatorImplementation.class);

    /**
     * Specifies the number of surrounding values included in the calculation of the most recent indicator data point.
     * 
     */
    public int setPeriod(int value)
    {
        this.setValue(periodProperty, value); 
        return value;
    }

    /**
     * Specifies the number of surrounding values included in the calculation of the most recent indicator data point.
     * 
     */
    public int getPeriod()
    {
        return (Integer)this.getValue(periodProperty);
    }

    // #endregion Period

    public CommodityChannelIndexIndicatorImplementation()
    {
    	super();
    }

    @Override
    protected int periodOverride()
    {
        // Supplies the Period property as the period the base indicator uses.
        return this.getPeriod();
    }
}
