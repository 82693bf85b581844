package com.lorvotor.controls.charts.calculationstrategies;

import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.FinancialCalculationDataSource;
import com.lorvotor.controls.charts.FinancialCalculationSupportingCalculations;
import com.lorvotor.controls.charts.IndicatorCalculationStrategy;
import com.lorvotor.controls.charts.StreamingIndicatorCalculationStrategy;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

/**
 * Strategy class for calculating the Stoch RSI indicator.
 */
public class StochRSIIndicatorStrategy extends IndicatorCalculationStrategy  
{

	/**
	 * Strategy used to produce the underlying RSI stream.
	 */
	private StreamingIndicatorCalculationStrategy _rSIStrategy;
	public StreamingIndicatorCalculationStrategy setRSIStrategy(StreamingIndicatorCalculationStrategy value)
	{
		_rSIStrategy = value;
		return value;
	}
	public StreamingIndicatorCalculationStrategy getRSIStrategy()
	{
		return _rSIStrategy;
	}

	/**
	 * Initializes a new instance of the <see cref="StochRSIIndicatorStrategy"/> class.
	 */
	public StochRSIIndicatorStrategy()
	{
		this.setRSIStrategy(new RelativeStrengthIndexIndicatorStrategy());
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
		list.addRange(this.getRSIStrategy().basedOn(dataSource, supportingCalculations));
		return list;
	}

	/**
	 * Calculates the entire indicator.
	 * 
	 * @param dataSource The data source we are working with.
	 * @param supportingCalculations Supporting calculations.
	 * @return true if the indicator was successfully calculated; false otherwise.
	 * @see com.lorvotor.controls.charts.IndicatorCalculationStrategy calculateIndicator
	 * 
	 */
	@Override
	public boolean calculateIndicator(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
	{
		IEnumerator__1<Double> RSI = this.getRSIStrategy().provideStream(dataSource, supportingCalculations).getEnumerator();
		int period = dataSource.getPeriod();
		// The buffer holds up to period latest RSI values. Period must be positive, because with
		// zero the i % period below throws.
		double[] buffer = new double[period];
		int i;
		for (i = 0; i < period; i++)
		{
			buffer[i] = 0.0;
		}

		i = 0;
		while (RSI.moveNext())
		{
			// On the first item ago is 1, so H and L both equal the current RSI and the
			// result rests on MakeSafe.
			int ago = Math.min(period, i + 1);
			double H = -Double.MAX_VALUE;
			double L = Double.MAX_VALUE;
			int cursor = i % period;
			// The current RSI is stored before H and L are found, so it is part of the range.
			buffer[cursor] = RSI.getCurrent();
			for (int j = 0; j < ago; j++)
			{
				if (!Double.isNaN(buffer[ago - j - 1]))
					H = Math.max(H, buffer[ago - j - 1]);
				if (!Double.isNaN(buffer[ago - j - 1]))
					L = Math.min(L, buffer[ago - j - 1]);
			}

			// This is the position of the RSI within the range. For example, L 30, H 70 and RSI 50
			// give 0.5.
			double stochRSI = supportingCalculations.getMakeSafe().invoke((RSI.getCurrent() - L) / (H - L));

			dataSource.getIndicatorColumn().setItem(i, stochRSI);
			i++;
		}
		return true;
	}
}
