package com.lorvotor.controls.charts;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.IList__1;

/**
 * A supporting calculation that is a calculation over the whole data source (the oscillator averages), with the columns it reads.
 */
public class DataSourceSupportingCalculation extends SupportingCalculation__1<ProvideColumnValuesStrategy>
{
	public DataSourceSupportingCalculation(ProvideColumnValuesStrategy strategy, IList__1<String> basedOn)
	{
		super(new TypeInfo(ProvideColumnValuesStrategy.class), strategy, basedOn);
	}
}
