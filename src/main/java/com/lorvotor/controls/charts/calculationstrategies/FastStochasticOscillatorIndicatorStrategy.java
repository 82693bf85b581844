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

/** @hidden 
 The Strategy Class for the Fast Stochastic Oscillator indicator.
*/
public class FastStochasticOscillatorIndicatorStrategy extends IndicatorCalculationStrategy {
	/** @hidden */
	private StreamingIndicatorCalculationStrategy _percentKStrategy;

	/**
	 * Returns the value passed in. This strategy supplies both the dependency list and the values,
	 * so replacing it changes both.
	 */
	public StreamingIndicatorCalculationStrategy setPercentKStrategy(StreamingIndicatorCalculationStrategy value) {
		_percentKStrategy = value;
		return value;
	}

	public StreamingIndicatorCalculationStrategy getPercentKStrategy() {
		return _percentKStrategy;
	}

	/** @hidden */
	public FastStochasticOscillatorIndicatorStrategy() {
		// Without this default, basedOn and calculateIndicator would dereference null.
		setPercentKStrategy(new PercentKCalculationStrategy());
	}

	/**
	 * @hidden Returns the list of names of columns that the calculation strategy
	 *         depends on for the given data source.
	 */
	@Override
	public IList__1<String> basedOn(FinancialCalculationDataSource dataSource,
			FinancialCalculationSupportingCalculations supportingCalculations) {
		List__1<String> basedOnColumns = new List__1<String>(new TypeInfo(String.class));
		basedOnColumns.addRange(getPercentKStrategy().basedOn(dataSource, supportingCalculations));
		return basedOnColumns;
	}

	/**
	 * @hidden Performs calculation of the indictor using the provided data source.
	 *         Returns true if successsful, false otherwise.
	 */
	@Override
	public boolean calculateIndicator(FinancialCalculationDataSource dataSource,
			FinancialCalculationSupportingCalculations supportingCalculations) {
		// Values are copied unchanged. No smoothing happens in this class.
		IEnumerable__1<Double> percentKEnum = getPercentKStrategy().provideStream(dataSource, supportingCalculations);

		int i = 0;
		// Row i gets the i-th %K value. Rows past the end of the stream are not written.
		for (IEnumerator__1<Double> percentKEnumerator = percentKEnum.getEnumerator(); percentKEnumerator.moveNext();) {
			double item = percentKEnumerator.getCurrent();

			{
				double percentK = item;
				dataSource.getIndicatorColumn().setItem(i, percentK);
				i++;
			}
		}
		return true;
	}
}
