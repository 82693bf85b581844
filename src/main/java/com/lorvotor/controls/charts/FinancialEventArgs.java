package com.lorvotor.controls.charts;

import com.lorvotor.system.EventArgs;
import com.lorvotor.system.collections.generic.IList__1;

/**
 * What a custom financial calculation is given: the range of items to compute, the data source
 * with its columns, and the supporting calculations; it may name the columns it is based on.
 */
public class FinancialEventArgs extends EventArgs
{
	private int _position;
	private int _count;
	private FinancialCalculationDataSource _dataSource;
	private FinancialCalculationSupportingCalculations _supportingCalculations;
	private IList__1<String> _basedOn;

	public FinancialEventArgs(int position, int count, FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
	{
		_position = position;
		_count = count;
		_dataSource = dataSource;
		_supportingCalculations = supportingCalculations;
	}

	/** The first item to compute. */
	public int getPosition()
	{
		return _position;
	}

	/** How many items to compute. */
	public int getCount()
	{
		return _count;
	}

	public FinancialCalculationDataSource getDataSource()
	{
		return _dataSource;
	}

	public FinancialCalculationSupportingCalculations getSupportingCalculations()
	{
		return _supportingCalculations;
	}

	/** The property names of the columns the calculation reads, or null. */
	public IList__1<String> getBasedOn()
	{
		return _basedOn;
	}

	public void setBasedOn(IList__1<String> value)
	{
		_basedOn = value;
	}
}
