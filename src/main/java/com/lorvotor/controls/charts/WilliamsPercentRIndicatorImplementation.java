/*
 * Williams %R indicator on top of the strategy-based indicator base: it supplies a new
 * WilliamsPercentRIndicatorStrategy for the calculation, its own class as style key, and its
 * period from a dependency property.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.controls.charts.calculationstrategies.WilliamsPercentRIndicatorStrategy;
import com.lorvotor.system.uicore.DependencyProperty;

public class WilliamsPercentRIndicatorImplementation extends StrategyBasedIndicatorImplementation
{
	protected IndicatorCalculationStrategy getCalculationStrategy()
	{
		return new WilliamsPercentRIndicatorStrategy();
	}
	
	protected Class<?> getStyleKeyType()
	{
		return WilliamsPercentRIndicatorImplementation.class;
	}

	/**
	 * Period defaults to 14; periodOverride passes it to the base indicator.
	 */
	public static DependencyProperty periodProperty = createPeriodProperty(14, WilliamsPercentRIndicatorImplementation.class);
	public int setPeriod(int value)
	{
		this.setValue(WilliamsPercentRIndicatorImplementation.periodProperty, value);
		return value;
	}
	public int getPeriod()
	{
		return (Integer)this.getValue(WilliamsPercentRIndicatorImplementation.periodProperty);
	}
	
	protected int periodOverride()
	{
		return this.getPeriod();
	}
}
