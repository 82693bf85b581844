/*
 * Sets up the Chaikin volatility indicator: it supplies a ChaikinVolatilityIndicatorStrategy and a
 * single period property, default 10, which periodOverride reports to the base.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.controls.charts.calculationstrategies.ChaikinVolatilityIndicatorStrategy;
import com.lorvotor.system.uicore.DependencyProperty;

/**
 * ChaikinVolatilityIndicator is &#39;Title: Chaikin volatility&#39; indicator.
 */
public class ChaikinVolatilityIndicatorImplementation extends StrategyBasedIndicatorImplementation {
	/**
	 * Initializes a new instance of the ChaikinVolatilityIndicator class.
	 */
	public ChaikinVolatilityIndicatorImplementation() {
	}

	protected IndicatorCalculationStrategy getCalculationStrategy() {
		// A new strategy object is made on every call.
		return new ChaikinVolatilityIndicatorStrategy();
	}

	protected Class<?> getStyleKeyType() {
		return ChaikinVolatilityIndicatorImplementation.class;
	}

	/**
	 * Registered through the base factory with a default of 10.
	 */
	public static DependencyProperty periodProperty = createPeriodProperty(
		10, ChaikinVolatilityIndicatorImplementation.class);

	public int setPeriod(int value) {
		this.setValue(periodProperty, Integer.valueOf(value));
		return value;
	}

	public int getPeriod() {
		return ((Integer)this.getValue(periodProperty)).intValue();
	}

	protected int periodOverride() {
		return this.getPeriod();
	}
}
