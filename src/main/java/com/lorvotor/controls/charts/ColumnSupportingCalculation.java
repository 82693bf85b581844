package com.lorvotor.controls.charts;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.IList__1;

/**
 * A supporting calculation that is a calculation over one value column and a period (EMA, SMA, ...), with the columns it reads.
 */
public class ColumnSupportingCalculation extends SupportingCalculation__1<SupportingCalculationStrategy>
{
	public ColumnSupportingCalculation(SupportingCalculationStrategy strategy, IList__1<String> basedOn)
	{
		super(new TypeInfo(SupportingCalculationStrategy.class), strategy, basedOn);
	}
}
