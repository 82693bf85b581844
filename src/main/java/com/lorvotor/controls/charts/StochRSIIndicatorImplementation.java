/*
 * Stochastic RSI indicator that supplies its calculation strategy and style key and exposes a
 * Period property, default 14, which periodOverride passes to the base.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.controls.charts.calculationstrategies.StochRSIIndicatorStrategy;
import com.lorvotor.system.uicore.DependencyProperty;

/** @hide */ 
public class StochRSIIndicatorImplementation extends StrategyBasedIndicatorImplementation
{
	/**
	 * A new strategy instance is returned on every call.
	 */
	@Override protected IndicatorCalculationStrategy getCalculationStrategy(){return new StochRSIIndicatorStrategy();}
    @Override protected Class<?> getStyleKeyType() { return StochRSIIndicatorImplementation.class; }


	// Period
	public static DependencyProperty periodProperty = createPeriodProperty(14, StochRSIIndicatorImplementation.class);
	public int setPeriod(int value) { setValue(periodProperty, value); return value; }
	public int getPeriod() { return (Integer)getValue(periodProperty); }

    @Override protected int periodOverride() { return this.getPeriod(); }

}
