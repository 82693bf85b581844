package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.ListCaster;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;

/** 
 * Indicators that are based on a strategy.
 */
public abstract class StrategyBasedIndicatorImplementation extends FinancialIndicatorImplementation
{
	/**
	* Name of the Long Period property.
	*/
	public static final String LongPeriodPropertyName = "LongPeriod";

	/**
	* Name of the Multipler property.
	*/
	private static final String MultiplerPropertyName = "Multiplier";

	/**
	* Name of the Period property.
	*/
	public static final String PeriodPropertyName = "Period";

	/**
	* Name of the ShortPeriod property.
	*/
	public static final String ShortPeriodPropertyName = "ShortPeriod";

	/**
	* A list of property names.
	*/
	public static List__1<String> invalidatesSeries = new List__1<String>(new TypeInfo(String.class));

	private IndicatorCalculationStrategy _actualCalculationStrategy;
	protected IndicatorCalculationStrategy setActualCalculationStrategy(IndicatorCalculationStrategy value)
	{
		return (this._actualCalculationStrategy = value);
	}
	protected IndicatorCalculationStrategy getActualCalculationStrategy() {
		return this._actualCalculationStrategy;
	}	/**
	* Creates a new instance of the StrategyBasedIndicatorImplementation.
	*/
	public StrategyBasedIndicatorImplementation()
	{
		// Runs during construction, before any subclass field initializers, so
		// getCalculationStrategy overrides must not depend on subclass instance fields.
		setActualCalculationStrategy(getCalculationStrategy());
		this.setDefaultStyleKey(this.getStyleKeyType());
	}
	/**
	* Provides a way to override the period for the indicator. it should only be overloaded if the indicator does not expose a period 
	*/
	protected int periodOverride()
	{
		// Sentinel for "no period", which sanitizePeriod turns into a period of 0. Subclasses that
		// expose a Period return the real value instead.
		return -2147483647;
	}
	/**
	* Provides a way to override the period for the indicator. it should only be overloaded if the indicator does not expose a short period 
	*/
	protected int shortPeriodOverride()
	{
		return -2147483647;
	}
	/**
	* Provides a way to override the period for the indicator. it should only be overloaded if the indicator does not expose a long period 
	*/
	protected int longPeriodOverride()
	{
		return -2147483647;
	}
	static class PropertyNameHolder
	{
		public String propertyName;
	}
	/**
	 * Registers an Integer dependency property whose changes are re-raised as property-changed
	 * events under the same name. The name is also added to the shared invalidatesSeries list, so
	 * changing it triggers a full recalculation in propertyUpdatedOverride.
	 */
	public static DependencyProperty createPeriodPropertyHelper(int defaultValue, Class<?> ownerType, final String propertyName)
	{
		final PropertyNameHolder holder = new PropertyNameHolder();
		holder.propertyName = propertyName;

		DependencyProperty prop = DependencyProperty.register(holder.propertyName, Integer.class, ownerType, new PropertyMetadata(/* static value */ defaultValue, /* callback */ (new PropertyChangedCallback()
		{
			@Override
			public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
			{

				Caster.dynamicCast(sender, StrategyBasedIndicatorImplementation.class).raisePropertyChanged(holder.propertyName, e.getOldValue(), e.getNewValue());
			}
		})));
		// invalidatesSeries is static and shared by every indicator type, so registering the same
		// name for several owner types adds duplicates. Only membership is checked, so duplicates
		// do no harm.
		invalidatesSeries.add(holder.propertyName);
		return prop;
	}


	/**
	* Helper method that creates a dependency property that is used across multiple indicators and strategies. 
	*/
	protected static DependencyProperty createPeriodProperty(int defaultValue, Class<?> ownerType)
	{
		return createPeriodPropertyHelper(defaultValue, ownerType, "Period");
	}

	/**
	* Helper method that creates a dependency property that is used across multiple indicators and strategies. 
	*/
	protected static DependencyProperty createLongPeriodProperty(int defaultValue, Class<?> ownerType)
	{
		return createPeriodPropertyHelper(defaultValue, ownerType, "LongPeriod");
	}

	/**
	* Helper method that creates a dependency property that is used across multiple indicators and strategies. 
	*/
	protected static DependencyProperty createShortPeriodProperty(int defaultValue, Class<?> ownerType)
	{
		return createPeriodPropertyHelper(defaultValue, ownerType, "ShortPeriod");
	}

	/** 
	 * Determines which series should be used in calculating.
	 */
	@Override
	protected IList__1<String> basedOn(int position, int count)
	{
		// Builds a fresh data source and supporting calculations only so the strategy can report
		// its inputs.
		FinancialCalculationDataSource dataSource = this.provideDataSource(position, count);

		FinancialCalculationSupportingCalculations supportingCalculations = this.provideSupportingCalculations(dataSource);

		return this.getActualCalculationStrategy().basedOn(dataSource, supportingCalculations);
	}

	/**
	 * Builds off the sliding window calculation to get the indicator values for the Stocks price between begin and end.
	 *  
	 * @param position
	 * The begin index.
	 * @param count
	 * The size of the window.
	 */
	@Override
	protected boolean indicatorOverride(int position, int count)
	{
		boolean ret = false;
		FinancialCalculationDataSource dataSource = this.provideDataSource(position, count);

		// A zero count or unusable inputs skip the calculation and return false, leaving the
		// indicator column and range untouched.
		if(count != 0 && this.validateBasedOn(this.basedOn(position, count)))
		{
			FinancialCalculationSupportingCalculations supportingCalculations = this.provideSupportingCalculations(dataSource);
			// Seeds the data source with the previous range so updateRange can reuse it when the
			// strategy declares its own range.
			if (this.getIndicatorRange() != null)
			{
				dataSource.setMinimumValue(this.getIndicatorRange().getMinimum());
				dataSource.setMaximumValue(this.getIndicatorRange().getMaximum());
			}
			ret = this.getActualCalculationStrategy().calculateIndicator(dataSource, supportingCalculations);
			// Blanks the first getIgnoreFirst values with NaN, bounded by the column length so a
			// short column cannot overrun.
			for (int i = 0; i < getIgnoreFirst() && i < dataSource.getIndicatorColumn().getCount(); i++)
			{
				dataSource.getIndicatorColumn().setItem(i, Double.NaN);
			}
			// Without a Y axis the indicator range is not recomputed at all.
			if (getYAxis() != null && this.updateRange(dataSource))
			{
				getYAxis().updateRange();
			}
		}


		return ret;
	}

	/**
	 * Updates the range for this indicator.
	 */
	protected boolean updateRange(FinancialCalculationDataSource dataSource)
	{
		// Recomputes the range from the column, skipping NaN, when the bounds are NaN or the
		// strategy does not specify a range. For example, [3, NaN, -1, 5] gives (-1, 5). An empty
		// or all-NaN column leaves min = MAX_VALUE and max = -MAX_VALUE.
		if (Double.isNaN(dataSource.getMinimumValue()) || Double.isNaN(dataSource.getMaximumValue()) || !dataSource.getSpecifiesRange())
		{
			double min = Double.MAX_VALUE;
			double max = -Double.MAX_VALUE;
			{
				IEnumerator__1<Double> en = dataSource.getIndicatorColumn().getEnumerator();
				double value;
				while (en.moveNext())
				{
					value = en.getCurrent().doubleValue();
					if (!Double.isNaN(value))
					{
						min = Math.min(min, value);
						max = Math.max(max, value);
					}
				}
			}
			AxisRange prevRange = this.getIndicatorRange();
			this.setIndicatorRange(new AxisRange(min, max));
			return this.rangesDiffer(prevRange, this.getIndicatorRange());

		}
		else
		{
			AxisRange pRange = this.getIndicatorRange();
			this.setIndicatorRange(new AxisRange(dataSource.getMinimumValue(), dataSource.getMaximumValue()));
			return this.rangesDiffer(pRange, this.getIndicatorRange());
		}
	}
	private boolean rangesDiffer(AxisRange prevRange, AxisRange indicatorRange)
	{
		// A null on either side counts as a change. Bounds are compared exactly, so NaN bounds
		// always count as different.
		return prevRange == null || indicatorRange == null || prevRange.getMinimum() != indicatorRange.getMinimum() || prevRange.getMaximum() != indicatorRange.getMaximum();
	}

	/**
	 * Examples with 10 points: 14 becomes 9, 0 becomes 1, 10 stays 10. With 1 point, 5 becomes 0
	 * and then 1. With no points, 14 stays 14.
	 */
	protected int sanitizePeriod(int periodValue)
	{
		if (periodValue == -2147483647)
		{
			return 0;
		}
		// clamp the period to the data length, then to a minimum of 1
		periodValue = (periodValue > getIndicatorColumn().getCount() && getIndicatorColumn().getCount() > 0) ? getIndicatorColumn().getCount() - 1 : periodValue;
		periodValue = (periodValue < 1) ? 1 : periodValue;

		return periodValue;
	}

	/**
	 * Provides a very basic calculations data source.
	 */
	@Override
	protected FinancialCalculationDataSource provideDataSource(int position, int count)
	{
		FinancialCalculationDataSource dataSource = super.provideDataSource(position, count);

		dataSource.setIndicatorColumn(ListCaster.toIListDouble(this.getIndicatorColumn()));
		// Every period goes through sanitizePeriod, so indicators that lack one of the periods get
		// 0 for it.
		dataSource.setPeriod(this.sanitizePeriod(this.periodOverride()));
		dataSource.setShortPeriod(this.sanitizePeriod(this.shortPeriodOverride()));
		dataSource.setLongPeriod(this.sanitizePeriod(this.longPeriodOverride()));
		// The multiplier is passed through as is, with no clamping.
		dataSource.setMultiplier(this.multiplierOverride());

		return dataSource;
	}
	/**
	* Allows the multiplier of the indicator to be overriden.
	*/
	protected double multiplierOverride()
	{
		return 1;
	}


	/**
	* Helper method that creates a dependency property that is used across multiple indicators and strategies.
	*/
	protected static DependencyProperty createMultiplierProperty(double defaultValue, Class<?> ownerType)
	{
		DependencyProperty prop = DependencyProperty.register(MultiplerPropertyName, Double.class, ownerType, new PropertyMetadata(/* static value */ defaultValue, /* callback */ (new PropertyChangedCallback()
		{
			@Override
			public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
			{

				Caster.dynamicCast(sender, StrategyBasedIndicatorImplementation.class).raisePropertyChanged(MultiplerPropertyName, e.getOldValue(), e.getNewValue());
			}
		})));

		invalidatesSeries.add(MultiplerPropertyName);
		return prop;
	}



	/**
	 * Makes sure the parameter specific properties invalidate the series accordingly.
	 */
	@Override
	protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
	{
		super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);
		// The axis range update runs first. A full recalculation follows only for registered
		// names, with a Y axis present, when that update returns false.
		if (invalidatesSeries.contains(propertyName) && (getYAxis() != null && !this.getYAxis().updateRange()))
		{
			// Buckets must be recalculated before the indicator runs over the whole column. Trend
			// lines are reset before rendering.
			this.getFinancialView().getBucketCalculator().calculateBuckets(this.getResolution());
			this.indicatorOverride(0, this.getIndicatorColumn().getCount());
			this.getIndicatorView().getTrendLineManager().reset();
			this.renderSeries(false);
		}
	}
	/**
	 * Provides the strategy currently to be used.
	 *  
	 * @returns A specified strategy.
	 */
	protected abstract IndicatorCalculationStrategy getCalculationStrategy();

	protected abstract Class<?> getStyleKeyType();
}
