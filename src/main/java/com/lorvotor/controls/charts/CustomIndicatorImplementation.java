package com.lorvotor.controls.charts;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

/**
 * Represents a custom financial indicator whose values are calculated by a user-supplied event handler.
 * 
 * Inherits from StrategyBasedIndicatorImplementation.
 */
public class CustomIndicatorImplementation extends StrategyBasedIndicatorImplementation
{

	/**
	 * Returns the calculation strategy for the indicator.
	 * 
	 * @returns IndicatorCalculationStrategy.
	 */
	protected IndicatorCalculationStrategy getCalculationStrategy()
	{
		// Create an instance of the class that drives the calculation strategy and return it.
		return new CustomIndicatorStrategy();
	}

	/**
	 * Defines the values that represent the instance type when its style is determined.
	 */
	protected Class<?> getStyleKeyType()
	{
		// The style key is this class itself, not the runtime type of a subclass.
		return CustomIndicatorImplementation.class;
	}

	/**
	 * Based on properties for the custom indicator strategy.
	 * 
	 * @param position The starting position of the data calculation.
	 * @param count The number of elements to calculate.
	 * @returns A list of strings.
	 */
	protected IList__1<String> basedOn(int position, int count)
	{
		// Get the data context in order to construct a calculation data source.
		FinancialCalculationDataSource dataSource = this.provideDataSource(position, count);
		// Create a calculation supporting calculations.
		FinancialCalculationSupportingCalculations supportingCalculations = this.provideSupportingCalculations(dataSource);
		// Get the return value of the basedOnColumns event.
		List__1<String> list = new List__1<String>( new TypeInfo(String.class));
		// If no basedOnColumns handler is set, or the handler leaves BasedOn null, an empty list
		// is returned.
		if (this._basedOnColumns != null)
		{
			// The range comes from the data source's calculateFrom and calculateCount, not from
			// the raw position and count.
			FinancialEventArgs args = new FinancialEventArgs(dataSource.getCalculateFrom(), dataSource.getCalculateCount(), dataSource, supportingCalculations);
			this._basedOnColumns.invoke(this, args);
			if (args.getBasedOn() != null)
			{
				{
					// Names are copied into a fresh list, so the caller never holds the handler's
					// own collection.
					IEnumerator__1<String> en = args.getBasedOn().getEnumerator();
					while (en.moveNext())
					{
						String propertyName = en.getCurrent();
						list.add(propertyName);
					}
				}
				return list;
			}
		}
		return list;
	}

	private FinancialEventHandler _indicator;
	/**
	 * Gets or sets the financial event handler that represents the indicator.
	 * 
	 * @returns An event handler.
	 */
	public FinancialEventHandler setIndicator(FinancialEventHandler value)
	{
		this._indicator = value;
		// Assigning the handler triggers a full refresh. Assigning basedOnColumns does not.
		this.fullIndicatorRefresh();
		return value;
	}
	public FinancialEventHandler getIndicator()
	{
		return this._indicator;
	}

	private FinancialEventHandler _basedOnColumns;
	/**
	 * Gets or sets the event handler that indicates the properties this indicator is based on.
	 * 
	 * @returns An event handler.
	 */
	public FinancialEventHandler setBasedOnColumns(FinancialEventHandler value)
	{
		this._basedOnColumns = value;
		return value;
	}
	public FinancialEventHandler getBasedOnColumns()
	{
		return this._basedOnColumns;
	}

	/**
	 * Determines whether this indicator should be calculated.
	 * 
	 * @param position The starting position of the data calculation.
	 * @param count The number of elements to calculate.
	 * @returns True if the indicator should be remeasured; otherwise false.
	 */
	protected boolean indicatorOverride(int position, int count)
	{
		boolean calculated = false;
		// The base override runs for its side effects only; its result is ignored.
		super.indicatorOverride(position, count);
		// Check if an indicator event handler is assigned.
		if (this._indicator != null)
		{
			// The data source is built only when a handler exists. The method returns false when
			// there is no handler, when count is zero, or when based-on validation fails.
			FinancialCalculationDataSource dataSource = this.provideDataSource(position, count);
			// Given there are items to calculate and the BasedOn properties are valid.
			if (count != 0 && this.validateBasedOn(this.basedOn(position, count)))
			{
				// Call the event handler with a new instance of the FinancialEventArgs.
				this._indicator.invoke(this, new FinancialEventArgs(position, count, dataSource, this.provideSupportingCalculations(dataSource)));
				// If data source's range is updated.
				if (this.updateRange(dataSource) && this.getYAxis() != null)
				{
					// Update the range.
					this.getYAxis().updateRange();
				}
				// This is true whenever the handler ran, whether or not the Y axis range was
				// updated.
				calculated = true;
			}
		}
		return calculated;
	}
}
