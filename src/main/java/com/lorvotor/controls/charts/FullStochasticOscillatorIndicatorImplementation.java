package com.lorvotor.controls.charts;

import com.lorvotor.controls.charts.calculationstrategies.FullStochasticOscillatorIndicatorStrategy;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.media.Brush;

/**
 * Full Stochastic Oscillator indicator, an oscillator generally used in technical and investment analysis.
 */
public class FullStochasticOscillatorIndicatorImplementation extends StrategyBasedIndicatorImplementation
{
	/**
	 * Constructs an instance of a Full Stochastic Oscillator Indicator.
	 */
	public FullStochasticOscillatorIndicatorImplementation()
	{
		{
			Brush trendLineBrush = new Brush();
			trendLineBrush.setFill("Blue");
			this.setTrendLineBrush(trendLineBrush);
		}
		// The trend line defaults to an exponential average over 3 points, the same as the trigger
		// period default. The trend period actually used comes from trendPeriodOverride, which
		// returns the trigger period.
		this.setTrendLineType(TrendLineType.EXPONENTIALAVERAGE);
		this.setTrendLinePeriod(3);
	}

	@Override
	protected IndicatorCalculationStrategy getCalculationStrategy()
	{
		// A new strategy instance is returned on every call, so no calculation state is shared
		// between calls.
		return new FullStochasticOscillatorIndicatorStrategy();
	}

	/**
	 * Returns the type of the style key used for this indicator
	 */
	@Override
	protected Class<?> getStyleKeyType()
	{
		return FullStochasticOscillatorIndicatorImplementation.class;
	}

	/**
	 * The default lookback is 14 data points. periodOverride reports this value as the indicator
	 * period.
	 */
	public static DependencyProperty periodProperty = createPeriodProperty( 14, FullStochasticOscillatorIndicatorImplementation.class);

	/**
	 * Sets the amount of data points from the price series to use when calculating the indicator.
	 */
	public int setPeriod(int value)
	{
		this.setValue(periodProperty, value);
		// Returns the argument as passed, not a value read back from the property.
		return value;
	}

	/**
	 * Gets the amount of data points from the price series to use when calculating the indicator.
	 */
	public int getPeriod()
	{
		return (int)this.getValue(periodProperty);
	}

	@Override
	protected int periodOverride()
	{
		return getPeriod();
	}

	public static final String SmoothingPeriodPropertyName = "SmoothingPeriod";

	/**
	 * The smoothing period defaults to 3 and is reported as the short period.
	 */
	public static DependencyProperty smoothingPeriodProperty = createPeriodPropertyHelper(3, FullStochasticOscillatorIndicatorImplementation.class, SmoothingPeriodPropertyName);

	/**
	 * Sets the smoothing period, used as the short period of the indicator.
	 */
	public int setSmoothingPeriod(int value)
	{
		this.setValue(smoothingPeriodProperty, value);
		return value;
	}

	/**
	 * Gets the smoothing period, used as the short period of the indicator.
	 */
	public int getSmoothingPeriod()
	{
		return (int)this.getValue(smoothingPeriodProperty);
	}

	@Override
	protected int shortPeriodOverride()
	{
		return getSmoothingPeriod();
	}

	public static final String TriggerPeriodPropertyName = "TriggerPeriod";

	/**
	 * The trigger period defaults to 3 and drives both the long period and the trend period, so
	 * changing it moves both.
	 */
	public static DependencyProperty triggerPeriodProperty = createPeriodPropertyHelper(3, FullStochasticOscillatorIndicatorImplementation.class, TriggerPeriodPropertyName);

	/**
	 * Sets the trigger period, used as the long period and the trend line period of the indicator.
	 */
	public int setTriggerPeriod(int value)
	{
		this.setValue(triggerPeriodProperty, value);
		return value;
	}

	/**
	 * Gets the trigger period, used as the long period and the trend line period of the indicator.
	 */
	public int getTriggerPeriod()
	{
		return (int)this.getValue(triggerPeriodProperty);
	}

	@Override
	protected int longPeriodOverride()
	{
		return getTriggerPeriod();
	}

	@Override
	protected int trendPeriodOverride()
	{
		return getTriggerPeriod();
	}
}
