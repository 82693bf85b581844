package com.lorvotor.controls.charts;

import com.lorvotor.IHasTypeParameters;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

/**
* A container for a calculation strategy and what the calculation is based on.
* @typeparam TCalculationStrategy
*/
public class SupportingCalculation__1<TCalculationStrategy> implements IHasTypeParameters
{
	protected TypeInfo __tCalculationStrategy;
	@Override
	public TypeInfo getTypeInfo()
	{
		// Builds a new TypeInfo on every call, with the strategy type as its single type
		// parameter.
		TypeInfo ret = new TypeInfo(SupportingCalculation__1.class);
		ret.typeParameters = new TypeInfo[] { this.__tCalculationStrategy };
		return ret;
	}

	/**
	 * Initializes a new instance of the SupportingCalculation class.
	 *  
	 * @param strategy
	 */
	public SupportingCalculation__1(TypeInfo __tCalculationStrategy, TCalculationStrategy strategy)
	{
		this.__tCalculationStrategy = __tCalculationStrategy;
		this._strategy = strategy;
		// Starts with an empty list, so the strategy is based on no series until names are added.
		this._basedOn = new List__1<String>(new TypeInfo(String.class));
	}

	/**
	 * Initializes a new instance of the SupportingCalculation class.
	 *  
	 * @param strategy
	 * @param basedOn
	 */
	public SupportingCalculation__1(TypeInfo __tCalculationStrategy, TCalculationStrategy strategy, IList__1<String> basedOn)
	{
		this.__tCalculationStrategy = __tCalculationStrategy;
		this._strategy = strategy;
		// Stores a new List__1 built from basedOn rather than basedOn itself.
		this._basedOn = new List__1<String>(new TypeInfo(String.class), basedOn);
	}

	private TCalculationStrategy _strategy;
	/**
	 * The calculation strategy.
	 *  
	 */
	public TCalculationStrategy getStrategy()
	{
		return _strategy;
	}

	private List__1<String> _basedOn;
	/**
	 * Determines which series the indicator is based on.
	 *  
	 */
	public IList__1<String> getBasedOn()
	{
		// Returns the stored list, so changes made by callers affect this calculation.
		return _basedOn;
	}
}
