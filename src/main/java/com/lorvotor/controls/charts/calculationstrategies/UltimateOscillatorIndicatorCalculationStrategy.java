package com.lorvotor.controls.charts.calculationstrategies;

import com.lorvotor.ListCaster;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.FinancialCalculationDataSource;
import com.lorvotor.controls.charts.FinancialCalculationSupportingCalculations;
import com.lorvotor.controls.charts.IndicatorCalculationStrategy;
import com.lorvotor.system.collections.generic.DoubleList;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

/**
 * Strategy class for calculating the Ultimate Oscillator indicator.
 */
public class UltimateOscillatorIndicatorCalculationStrategy extends IndicatorCalculationStrategy  
{

	/**
	 * Initializes a new instance of the <see cref="UltimateOscillatorIndicatorCalculationStrategy"/> class.
	 */
	public UltimateOscillatorIndicatorCalculationStrategy()
	{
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
		// True low and true range are derived columns, so their own inputs are reported rather
		// than fixed column names.
		list.addRange(dataSource.getTrueLow().getBasedOn());
		list.add("CloseColumn");
		list.addRange(dataSource.getTrueRange().getBasedOn());
		list.addRange(supportingCalculations.getMovingSum().getBasedOn());
		return list;
	}

	/**
	 * Calculates Buying Pressure.
	 * 
	 * @param dataSource The data source we are working with.
	 * @return Indicator values.
	 */
	protected DoubleList buyingPressure(FinancialCalculationDataSource dataSource)
	{
		// i walks the close column in step with the true-low enumerator, so close must have at
		// least as many items as true low.
		int i = 0;
		DoubleList result = new DoubleList();

		IEnumerator__1<Double> tl = dataSource.getTrueLow().getEnumerator();

		while (tl.moveNext())
		{
			// Buying pressure is close minus true low. For example, close 12 and true low 9 give
			// 3.
			result.add(dataSource.getCloseColumn().getItem(i) - tl.getCurrent());
			i = i + 1;
		}

		return result;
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
		// The same buying pressure and true range sequences each feed three moving sums, over 7,
		// 14 and 28 items.
		IEnumerable__1<Double> buyingPressure = ListCaster.toIEnumerableDouble(this.buyingPressure(dataSource));

		IEnumerable__1<Double> trueRange = dataSource.getTrueRange();

		IEnumerator__1<Double> bpShort = supportingCalculations.getMovingSum().getStrategy().invoke(
				buyingPressure, 7).getEnumerator();

		IEnumerator__1<Double> trShort = supportingCalculations.getMovingSum().getStrategy().invoke(
				trueRange, 7).getEnumerator();

		IEnumerator__1<Double> bpMedium = supportingCalculations.getMovingSum().getStrategy().invoke(
				buyingPressure, 14)
				.getEnumerator();

		IEnumerator__1<Double> trMedium = supportingCalculations.getMovingSum().getStrategy().invoke(
				trueRange, 14).getEnumerator();

		IEnumerator__1<Double> bpLong = supportingCalculations.getMovingSum().getStrategy().invoke(
				buyingPressure, 28)
				.getEnumerator();

		IEnumerator__1<Double> trLong = supportingCalculations.getMovingSum().getStrategy().invoke(
				trueRange, 28).getEnumerator();

		int i = 0;

		// The loop stops as soon as any of the six sums ends. Because && short-circuits, the
		// enumerators to the right are not advanced in that final round.
		while (bpShort.moveNext() && trShort.moveNext() && bpMedium.moveNext() && trMedium.moveNext() && bpLong.moveNext() && trLong.moveNext())
		{
			// The weights 4, 2 and 1 sum to 7, so all ratios at 0.5 give (2 + 1 + 0.5) / 7 * 100 =
			// 50. MakeSafe applies to the weighted sum before the division and scaling.
			double uo = supportingCalculations.getMakeSafe().invoke(
					4.0 * (bpShort.getCurrent() / trShort.getCurrent()) + 2.0 * (bpMedium.getCurrent() / trMedium.getCurrent()) + (bpLong.getCurrent() / trLong.getCurrent()))
							/ 7.0 * 100.0;
			dataSource.getIndicatorColumn().setItem(i, uo);
			i = i + 1;
		}

		return true;
	}
}
