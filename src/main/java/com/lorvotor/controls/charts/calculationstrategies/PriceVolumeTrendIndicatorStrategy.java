package com.lorvotor.controls.charts.calculationstrategies;

import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.FinancialCalculationDataSource;
import com.lorvotor.controls.charts.FinancialCalculationSupportingCalculations;
import com.lorvotor.controls.charts.IndicatorCalculationStrategy;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

/** 
 * The calculation strategy for PVT Indicator
 * (aka Price Volume Trend). It measures the momentum of
 * prices by tracking the difference between an early day and a later day,
 * and multiplying the difference by current volume.
 * This is used for plotting PVT Indicator for Financial Chart.
*/
public class PriceVolumeTrendIndicatorStrategy extends IndicatorCalculationStrategy
{
	/**
	* Returns all related indicators/columns that this calculation strategy is based on.
	* 
	* @param dataSource Data source contains all input values.
	* @param supportingCalculations The holder of all supporting calculations; used in some calculation strategies.
	* @return A list of column names representing each column that this calculation strategy is based on.
	*/
	@Override
	public IList__1<String> basedOn(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
	{
		List__1<String> list = new List__1<String>(new TypeInfo(String.class));

		list.add("VolumeColumn");
		list.add("CloseColumn");

		return list;
	}

	/**
	* Calculates the indicator column of the DataSource using the value provided in the specified calculation strategy.
	* 
	* @param dataSource Data source for the calculations.
	* @param supportingCalculations Supporting calculations for the calculations.
	* @return Whether the indicator values column was successfully calculated.
	*/
	@Override
	public boolean calculateIndicator(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
	{
		double pvt = 0.0;

		IList__1<Double> indicatorColumn = dataSource.getIndicatorColumn();
		IList__1<Double> volumeColumn = dataSource.getVolumeColumn();
		IList__1<Double> closeColumn = dataSource.getCloseColumn();

		// The loop is bounded by the data source count, so the volume, close and indicator columns
		// must each hold that many items.
		int count = dataSource.getCount();

		// Row 0 has no previous close, so the running total starts at 0. A zero count writes
		// nothing.
		if (count > 0)
		{
			indicatorColumn.setItem(0, pvt);
		}

		for (int i = 1; i < count; i++)
		{
			// This is a running sum of volume times the fractional close change, so volume 1000
			// with close 50 to 51 adds 20. A zero previous close divides by zero before
			// getMakeSafe.
			pvt += supportingCalculations.getMakeSafe().invoke((volumeColumn.getItem(i) * (closeColumn.getItem(i) - closeColumn.getItem(i - 1))) / closeColumn.getItem(i - 1));
			indicatorColumn.setItem(i, pvt);
		}
		return true;
	}
}
