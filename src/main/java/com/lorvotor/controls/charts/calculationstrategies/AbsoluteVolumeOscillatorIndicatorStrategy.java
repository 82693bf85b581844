/*
 * Computes a volume oscillator as the plain difference between a short and a long volume average,
 * both supplied by the supporting calculations. basedOn reports the source columns of both
 * averages, and calculateIndicator walks the two average streams in step, writing each difference
 * into the indicator column at the matching row.
 */
package com.lorvotor.controls.charts.calculationstrategies;

import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.FinancialCalculationDataSource;
import com.lorvotor.controls.charts.FinancialCalculationSupportingCalculations;
import com.lorvotor.controls.charts.IndicatorCalculationStrategy;
import com.lorvotor.controls.charts.ProvideColumnValuesStrategy;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

public class AbsoluteVolumeOscillatorIndicatorStrategy extends IndicatorCalculationStrategy
{
	public AbsoluteVolumeOscillatorIndicatorStrategy()
	{
	}
	
	@Override
	public IList__1<String> basedOn(final FinancialCalculationDataSource dataSource, final FinancialCalculationSupportingCalculations supportingCalculations)
	{
		List__1<String> list = new List__1<String>(new TypeInfo(String.class));
		// Both lists are appended as they are, so a column used by both averages appears twice.
		list.addRange(supportingCalculations.getShortVolumeOscillatorAverage().getBasedOn());
		list.addRange(supportingCalculations.getLongVolumeOscillatorAverage().getBasedOn());
		return list;
	}
	
	@Override
	public boolean calculateIndicator(final FinancialCalculationDataSource dataSource, final FinancialCalculationSupportingCalculations supportingCalculations)
	{
		IEnumerator__1<Double> shortEma = supportingCalculations.getShortVolumeOscillatorAverage().getStrategy().invoke(dataSource).getEnumerator();
		IEnumerator__1<Double> longEma = supportingCalculations.getLongVolumeOscillatorAverage().getStrategy().invoke(dataSource).getEnumerator();
		IList__1<Double> indicatorColumn = dataSource.getIndicatorColumn();
		// The loop stops as soon as either stream ends; rows past the shorter stream keep whatever
		// the indicator column already held.
		for (int i = 0; shortEma.moveNext() && longEma.moveNext(); i++)
		{
			// For example, a short average of 12.5 and a long average of 10.0 give 2.5, which is
			// passed through makeSafe before being stored.
			double pvo = (shortEma.getCurrent().doubleValue() - longEma.getCurrent().doubleValue());
			indicatorColumn.setItem(i, supportingCalculations.getMakeSafe().invoke(pvo));
		}
		return true;
	}
	
	
}
