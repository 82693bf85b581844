/*
 * Computes the average true range indicator by smoothing the data source's true range with the
 * supporting EMA strategy over the data source's period, then writing the results into the
 * indicator column.
 */
package com.lorvotor.controls.charts.calculationstrategies;

import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.FinancialCalculationDataSource;
import com.lorvotor.controls.charts.FinancialCalculationSupportingCalculations;
import com.lorvotor.controls.charts.IndicatorCalculationStrategy;
import com.lorvotor.controls.charts.SupportingCalculationStrategy;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

public class AverageTrueRangeIndicatorStrategy extends IndicatorCalculationStrategy {
	
	/**
	 * Initializes a new instance of the AverageTrueRangeIndicatorStrategy class
	 */
	public AverageTrueRangeIndicatorStrategy() {
		
	}
	
	/**
	 * Columns the result depends on: those of the true range, followed by those of the EMA.
	 */
	public IList__1<String> basedOn(FinancialCalculationDataSource d, FinancialCalculationSupportingCalculations s)
	{
		List__1<String> retVal = new List__1<String>(new TypeInfo(String.class));
		retVal.addRange(d.getTrueRange().getBasedOn());
		retVal.addRange(s.getEMA().getBasedOn());
		return retVal;
	}	
	
	/**
	 * Writes the k-th EMA value to indicator slot k, counting from 0, and always returns true. The
	 * column must have at least as many slots as the EMA yields, and slots past the last value
	 * keep their contents.
	 */
	public boolean calculateIndicator(FinancialCalculationDataSource d, FinancialCalculationSupportingCalculations s)
	{
		int i = 0;
		IEnumerator__1<Double> en = s.getEMA().getStrategy().invoke(d.getTrueRange(), d.getPeriod()).getEnumerator();
		while (en.moveNext())
		{
			double atr = en.getCurrent();
			d.getIndicatorColumn().setItem(i, atr);
			i++;
		}
		
		return true;
	}
	
}
