/*
 * Configures a TRIX indicator that draws as a line and computes its values through a new
 * TRIXIndicatorStrategy. It has its own period property, which the base class reads through
 * periodOverride.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.controls.charts.calculationstrategies.TRIXIndicatorStrategy;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.media.Brush;

/**
* Represents an internal class for TRIXIndicator.
*/
public class TRIXIndicatorImplementation extends StrategyBasedIndicatorImplementation
{
	/**
	* Constructs a TRIX Indicator.
	*/
	public TRIXIndicatorImplementation()
	{
		setDisplayType(IndicatorDisplayType.LINE);

		Brush brush = new Brush();
		brush.setFill("Blue");
		setTrendLineBrush(brush);
		// The trend line is a simple average over 9 points, drawn with a blue brush. This is
		// separate from the indicator period, which defaults to 15.
		setTrendLineType(TrendLineType.SIMPLEAVERAGE);
		setTrendLinePeriod(9);
	}

	protected IndicatorCalculationStrategy getCalculationStrategy()
	{
		return new TRIXIndicatorStrategy();
	}

	protected Class<?> getStyleKeyType()
	{
		return TRIXIndicatorImplementation.class ;
	}

	public static DependencyProperty periodProperty = StrategyBasedIndicatorImplementation.createPeriodProperty(15, TRIXIndicatorImplementation.class );

	public int setPeriod(int value)
	{
		setValue(periodProperty, value);
		return value;
	}
	public int getPeriod()
	{
			return (int)((Integer)getValue(periodProperty));
	}

	protected int periodOverride()
	{
		return getPeriod();
	}

}
