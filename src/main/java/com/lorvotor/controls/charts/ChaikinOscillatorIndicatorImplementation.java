/*
 * Sets up the Chaikin oscillator indicator. It gives the strategy-based base a
 * ChaikinOscillatorIndicatorStrategy and exposes a short period (default 3) and a long period
 * (default 10) as dependency properties, which are read back through the override methods.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.controls.charts.calculationstrategies.ChaikinOscillatorIndicatorStrategy;
import com.lorvotor.system.uicore.DependencyProperty;

/**
 * ChaikinOscillatorIndicator is &#39;Title: Chaikin oscillator&#39; indicator.
 */
public class ChaikinOscillatorIndicatorImplementation extends StrategyBasedIndicatorImplementation {
	/**
	 * Initializes a new instance of the ChaikinOscillatorIndicator class.
	 */
	public ChaikinOscillatorIndicatorImplementation() {
	}

	protected IndicatorCalculationStrategy getCalculationStrategy() {
		// A new strategy object is made on every call.
		return new ChaikinOscillatorIndicatorStrategy();
	}

	protected Class<?> getStyleKeyType() {
		return ChaikinOscillatorIndicatorImplementation.class;
	}

	/**
	 * Registered through the base factory with a default of 3.
	 */
	public static DependencyProperty shortPeriodProperty = createShortPeriodProperty(
		3, ChaikinOscillatorIndicatorImplementation.class);

	public int setShortPeriod(int value) {
		this.setValue(shortPeriodProperty, Integer.valueOf(value));
		return value;
	}

	public int getShortPeriod() {
		return ((Integer)this.getValue(shortPeriodProperty)).intValue();
	}

	/**
	 * Passes the current ShortPeriod value on to the base class; longPeriodOverride does the same
	 * for LongPeriod.
	 */
	protected int shortPeriodOverride() {
		return this.getShortPeriod();
	}

	public static DependencyProperty longPeriodProperty = createLongPeriodProperty(
		10, ChaikinOscillatorIndicatorImplementation.class);

	public int setLongPeriod(int value) {
		this.setValue(longPeriodProperty, Integer.valueOf(value));
		return value;
	}

	public int getLongPeriod() {
		return ((Integer)this.getValue(longPeriodProperty)).intValue();
	}

	protected int longPeriodOverride() {
		return this.getLongPeriod();
	}
}
