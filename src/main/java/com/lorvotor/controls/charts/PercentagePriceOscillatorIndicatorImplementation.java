/*
 * Configures a strategy-based indicator for the percentage price oscillator.
 * getCalculationStrategy returns a new PercentagePriceOscillatorIndicatorStrategy on each call.
 * The short and long periods are stored as dependency properties defaulting to 10 and 30, and they
 * are exposed to the base class through shortPeriodOverride and longPeriodOverride.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.controls.charts.calculationstrategies.PercentagePriceOscillatorIndicatorStrategy;
import com.lorvotor.system.uicore.DependencyProperty;

public class PercentagePriceOscillatorIndicatorImplementation extends StrategyBasedIndicatorImplementation
{
	@Override
	protected IndicatorCalculationStrategy getCalculationStrategy()
	{
		 return new PercentagePriceOscillatorIndicatorStrategy();
	}
	
	@Override
	protected Class<?> getStyleKeyType()
	{
		return PercentagePriceOscillatorIndicatorImplementation.class;
	}
	
	

	 public static DependencyProperty shortPeriodProperty = createShortPeriodProperty(10, PercentagePriceOscillatorIndicatorImplementation.class);

	public int setShortPeriod(int value)
	{
		this.setValue(shortPeriodProperty, value);
		return value;
	}
	public int getShortPeriod()
	{
		// The property value comes back as an Object and is unboxed to int.
		return (Integer)this.getValue(shortPeriodProperty);
	}
	

	@Override
	 protected int shortPeriodOverride()
	{
		return this.getShortPeriod();
	}

	 public static DependencyProperty longPeriodProperty = createLongPeriodProperty(30, PercentagePriceOscillatorIndicatorImplementation.class);

	public int setLongPeriod(int value)
	{
		this.setValue(longPeriodProperty, value);
		return value;
	}
	public int getLongPeriod()
	{
		return (Integer)this.getValue(longPeriodProperty);
	}
	

	@Override
	protected int longPeriodOverride()
	{
		return this.getLongPeriod();
	}
}
