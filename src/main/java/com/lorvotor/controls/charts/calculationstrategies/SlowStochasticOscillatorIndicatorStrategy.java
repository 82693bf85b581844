package com.lorvotor.controls.charts.calculationstrategies;

import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.FinancialCalculationDataSource;
import com.lorvotor.controls.charts.FinancialCalculationSupportingCalculations;
import com.lorvotor.controls.charts.IndicatorCalculationStrategy;
import com.lorvotor.controls.charts.StreamingIndicatorCalculationStrategy;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

/**
 * Strategy class for calculating the Slow Stochastic Oscillator indicator.
 */
public class SlowStochasticOscillatorIndicatorStrategy extends IndicatorCalculationStrategy  
{

	/**
	 * Gets or sets the value for the PercentKStrategy of the Slow Stochastic Oscillator indicator.
	 */
	private StreamingIndicatorCalculationStrategy _percentKStrategy;
	/**
	 * Replacing the %K strategy changes both the columns reported by basedOn and the stream
	 * smoothed in calculateIndicator.
	 */
	public StreamingIndicatorCalculationStrategy setPercentKStrategy(StreamingIndicatorCalculationStrategy value)
	{
		_percentKStrategy = value;
		return value;
	}
	public StreamingIndicatorCalculationStrategy getPercentKStrategy()
	{
		return _percentKStrategy;
	}

	/**
	 * Initializes a new instance of the <see cref="SlowStochasticOscillatorIndicatorStrategy"/> class.
	 */
	public SlowStochasticOscillatorIndicatorStrategy()
	{
		// This is the default %K source. basedOn and calculateIndicator both call through this
		// property, so it must not be set to null.
		this.setPercentKStrategy(new PercentKCalculationStrategy());
	}

	/**
	 * Gets a list of data columns this calculation is based on.
	 * 
	 * @param dataSource The data source we are working with.
	 * @param supportingCalculations Supporting calculations.
	 * @return List of data column names used for the calculation.
	 * @see com.lorvotor.controls.charts.IndicatorCalculationStrategy basedOn
	 */
	@Override
	public IList__1<String> basedOn(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
	{
		List__1<String> list = new List__1<String >(new TypeInfo(String.class));
		// Column names are appended in order and duplicates are not removed.
		list.addRange(this.getPercentKStrategy().basedOn(dataSource, supportingCalculations));
		list.addRange(supportingCalculations.getEMA().getBasedOn());
		return list;
	}

	/**
	 * Calculates the entire indicator.
	 * 
	 * @param dataSource The data source we are working with.
	 * @param supportingCalculations Supporting calculations.
	 * @return true if the indicator was successfully calculated; false otherwise.
	 * @see com.lorvotor.controls.charts.IndicatorCalculationStrategy calculateIndicator
	 */
	@Override
	public boolean calculateIndicator(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
	{
		IEnumerable__1<Double> percentK = this.getPercentKStrategy().provideStream(dataSource, supportingCalculations);
		// The %K stream is smoothed with a fixed EMA period of 3, whatever dataSource.getPeriod()
		// returns.
		IEnumerable__1<Double> slowPercentK = supportingCalculations.getEMA().getStrategy().invoke(percentK, 3);
		int i = 0;

		// One indicator item is written per smoothed value, starting at index 0. Items beyond the
		// end of the stream keep their previous values.
		for (IEnumerator__1<Double> en = slowPercentK.getEnumerator(); en.moveNext();)
		{
			double value = en.getCurrent();
			dataSource.getIndicatorColumn().setItem(i, value);
			i = i + 1;
		}

		return true;
	}
}
