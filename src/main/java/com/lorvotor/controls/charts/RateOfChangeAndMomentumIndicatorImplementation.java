/*
 * An indicator series that uses the rate-of-change and momentum calculation strategy and its own
 * style key. Its Period dependency property defaults to 14, and periodOverride hands the current
 * Period value to StrategyBasedIndicatorImplementation.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.controls.charts.calculationstrategies.RateOfChangeAndMomentumIndicatorStrategy;
import com.lorvotor.system.uicore.DependencyProperty;

public class RateOfChangeAndMomentumIndicatorImplementation extends StrategyBasedIndicatorImplementation
{
	@Override
	protected IndicatorCalculationStrategy getCalculationStrategy()
	{
		// Builds a new strategy instance on each call rather than caching one.
		return new RateOfChangeAndMomentumIndicatorStrategy();
	}

	@Override
	protected Class<?> getStyleKeyType()
	{
		return RateOfChangeAndMomentumIndicatorImplementation.class;
	}

	/**
	 * Registered against this class, so it is separate from the Period properties of other
	 * indicators.
	 */
	public static DependencyProperty periodProperty = createPeriodProperty(14, RateOfChangeAndMomentumIndicatorImplementation.class);

	public int setPeriod(int value)
	{
		this.setValue(RateOfChangeAndMomentumIndicatorImplementation.periodProperty, value);
		return value;
	}

	public int getPeriod()
	{
		return (Integer)this.getValue(RateOfChangeAndMomentumIndicatorImplementation.periodProperty);
	}

	@Override
	protected int periodOverride()
	{
		return getPeriod();
	}
}
