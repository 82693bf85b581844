/*
 * An indicator that supplies an AbsoluteVolumeOscillatorIndicatorStrategy for its calculation and
 * exposes short and long period dependency properties, defaulting to 10 and 30. The override hooks
 * read the current property values, so the strategy-based base class always sees the last value
 * set.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.controls.charts.calculationstrategies.AbsoluteVolumeOscillatorIndicatorStrategy;
import com.lorvotor.system.uicore.DependencyProperty;

public class AbsoluteVolumeOscillatorIndicatorImplementation extends StrategyBasedIndicatorImplementation {
	public static DependencyProperty shortPeriodProperty = createShortPeriodProperty(10, AbsoluteVolumeOscillatorIndicatorImplementation.class);
	public static DependencyProperty longPeriodProperty = createLongPeriodProperty(30, AbsoluteVolumeOscillatorIndicatorImplementation.class);
	
	@Override
	protected IndicatorCalculationStrategy getCalculationStrategy() {
		// A new strategy instance is returned on each call.
		return new AbsoluteVolumeOscillatorIndicatorStrategy();
	}

	@Override
	protected Class<?> getStyleKeyType() {
		return AbsoluteVolumeOscillatorIndicatorImplementation.class;
	}
	
	/**
	 * Returns the argument it was given, not a value read back from the property.
	 */
	public int setShortPeriod(int value)
	{
		setValue(shortPeriodProperty, value);
		return value;
	}
	
	public int getShortPeriod()
	{
		// Unboxes the stored value, so the property must hold an Integer.
		return (java.lang.Integer)getValue(shortPeriodProperty);
	}
	

	@Override
	protected int shortPeriodOverride()
	{
		return this.getShortPeriod();
	}	
	
	public int setLongPeriod(int value)
	{
		setValue(longPeriodProperty, value);
		return value;
	}
	
	public int getLongPeriod()
	{
		return (java.lang.Integer)getValue(longPeriodProperty);
	}

	@Override
	protected int longPeriodOverride()
	{
		return this.getLongPeriod();
	}	
}
