/*
 * An indicator series that uses the relative strength index strategy, drawn as an area by default.
 * Its Period dependency property defaults to 14, and periodOverride reports that value to the base
 * class.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.controls.charts.calculationstrategies.RelativeStrengthIndexIndicatorStrategy;
import com.lorvotor.system.uicore.DependencyProperty;

public class RelativeStrengthIndexIndicatorImplementation extends StrategyBasedIndicatorImplementation
{
	public RelativeStrengthIndexIndicatorImplementation()
	{
		// Set in the constructor, so any later setDisplayType call replaces the area default.
		this.setDisplayType(IndicatorDisplayType.AREA);
	}

	@Override
	protected IndicatorCalculationStrategy getCalculationStrategy()
	{
		return new RelativeStrengthIndexIndicatorStrategy();
	}

	@Override
	protected Class<?> getStyleKeyType()
	{
		return RelativeStrengthIndexIndicatorImplementation.class;
	}

	/**
	 * Registered against this class, so the default of 14 applies to this indicator only.
	 */
	public static DependencyProperty periodProperty = createPeriodProperty(14, RelativeStrengthIndexIndicatorImplementation.class);

	public int setPeriod(int value)
	{
		this.setValue(RelativeStrengthIndexIndicatorImplementation.periodProperty, value);
		return value;
	}

	public int getPeriod()
	{
		return (Integer)this.getValue(RelativeStrengthIndexIndicatorImplementation.periodProperty);
	}

	@Override
	protected int periodOverride()
	{
		return getPeriod();
	}
}
