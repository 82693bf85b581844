/*
 * Indicator whose values come from ForceIndexIndicatorStrategy and which draws as an area by
 * default. Its period is stored in a dependency property and returned from periodOverride, which
 * passes it to the base indicator.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.controls.charts.calculationstrategies.ForceIndexIndicatorStrategy;
import com.lorvotor.system.uicore.DependencyProperty;

public class ForceIndexIndicatorImplementation extends StrategyBasedIndicatorImplementation
{

	public ForceIndexIndicatorImplementation()
	{


		setDisplayType(IndicatorDisplayType.AREA);
	}

	@Override
	protected IndicatorCalculationStrategy getCalculationStrategy()
	{
		// Returns a new strategy instance on each call.
		return new ForceIndexIndicatorStrategy();
	}

	@Override
	protected Class<?> getStyleKeyType()
	{
		return ForceIndexIndicatorImplementation.class;
	}

	public static DependencyProperty periodProperty = createPeriodProperty(0, ForceIndexIndicatorImplementation.class);


	public int setPeriod(int value)
	{
		this.setValue(periodProperty, value);
		return value;
	}

	public int getPeriod()
	{
		// Unboxes the stored property value to an int.
		return (Integer)this.getValue(periodProperty);
	}

	@Override
	protected int periodOverride()
	{
		return getPeriod();
	}
}
