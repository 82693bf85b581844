/*
 * Indicator base whose calculation strategy wraps an itemwise strategy supplied by subclasses. The
 * constructor fetches that strategy once, stores it and passes it to the wrapping
 * ItemwiseStrategyCalculationStrategy.
 */
package com.lorvotor.controls.charts;

public abstract class ItemwiseStrategyBasedIndicatorImplementation extends StrategyBasedIndicatorImplementation
{
	private ItemwiseIndicatorCalculationStrategy _actualItemwiseStrategy;

	public ItemwiseIndicatorCalculationStrategy setActualItemwiseStrategy(ItemwiseIndicatorCalculationStrategy value)
	{
		this._actualItemwiseStrategy = value;
		return value;
	}

	public ItemwiseIndicatorCalculationStrategy getActualItemwiseStrategy()
	{
		return this._actualItemwiseStrategy;
	}

	/** 
	 * Gets the calculation strategy to use for the indicator.
	*/
	protected IndicatorCalculationStrategy getCalculationStrategy()
	{
		// Returns a new wrapper on every call.
		return new ItemwiseStrategyCalculationStrategy();
	}

	public ItemwiseStrategyBasedIndicatorImplementation()
	{
		// getItemwiseStrategy runs during construction, before the subclass's field initializers,
		// so overrides must not rely on subclass fields. The cast that follows holds only while
		// the actual calculation strategy is this wrapper type.
		this.setActualItemwiseStrategy(this.getItemwiseStrategy());
		((ItemwiseStrategyCalculationStrategy)this.getActualCalculationStrategy()).setItemwiseStrategy(this.getActualItemwiseStrategy());
	}

	public abstract ItemwiseIndicatorCalculationStrategy getItemwiseStrategy();
}
