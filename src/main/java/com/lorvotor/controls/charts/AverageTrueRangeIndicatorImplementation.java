/*
 * Average true range indicator that supplies its calculation strategy to the strategy-based
 * indicator base and keeps its period, defaulting to 14, in a dependency property.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.controls.charts.calculationstrategies.AverageTrueRangeIndicatorStrategy;
import com.lorvotor.system.uicore.DependencyProperty;

public class AverageTrueRangeIndicatorImplementation extends StrategyBasedIndicatorImplementation
{
	@Override 
	protected IndicatorCalculationStrategy getCalculationStrategy()
	{
		// A new strategy instance is created on each call.
		return new AverageTrueRangeIndicatorStrategy();
	}

	@Override 
	protected Class<?> getStyleKeyType()
	{
		return AverageTrueRangeIndicatorImplementation.class;
	}

	/**
	 * Identifies the {@link AverageTrueRangeIndicator#getPeriod()} dependency property.
	 * 
	 */
	public static DependencyProperty periodProperty = createPeriodProperty(14, AverageTrueRangeIndicatorImplementation.class);

	/**
	 * The number of samples to use to calculate the ATR.
	 */
	public int setPeriod(int value)
	{
		setValue(periodProperty, value);
		return value;
	}

	public int getPeriod()
	{
		// The cast assumes the property holds an Integer.
		return (Integer) getValue(periodProperty);
	}

	@Override
	protected int periodOverride()
	{
		// Hands the stored period to the base class as its period.
		return getPeriod();
	}
}
