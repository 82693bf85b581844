package com.lorvotor.controls.charts;

import com.lorvotor.controls.charts.calculationstrategies.StandardDeviationIndicatorStrategy;
import com.lorvotor.system.uicore.DependencyProperty;

/**  
* Represents a financial technical indicator type standard deviation. An easier to use version which carries its calculation with the class. For internal use by {@link StandardDeviationIndicatorImplementation}. 
*/
public  class StandardDeviationIndicatorImplementation extends StrategyBasedIndicatorImplementation
{

	/**  
	* Gets the calculation strategy.  
	* @return A new instance of {@link StandardDeviationIndicatorStrategy}
	*/
	protected   IndicatorCalculationStrategy getCalculationStrategy()
	{
		// Each call returns a fresh strategy instance.
		return new StandardDeviationIndicatorStrategy();
	}

	/**  
	* Gets the style key type.  
	*/
	protected   Class<?> getStyleKeyType()
	{
		return StandardDeviationIndicatorImplementation.class;
	}

	/**  
	* Identifies the period dependency property.  
	*/
	public static  DependencyProperty periodProperty = createPeriodProperty(20, StandardDeviationIndicatorImplementation.class);

	/**  
	* Gets or sets the period that the indicator performs calculations over.  
	*/
	public int setPeriod(int value)
	{
		setValue(periodProperty, value);
		return value;
	}

	public int getPeriod()
	{
		return (Integer)getValue(periodProperty);
	}

	/**  
	* Returns the value of the period used by this indicator. 
	*/
	protected   int periodOverride()
	{
		// The strategy reads its period from the Period property, so it is 20 unless set.
		return this.getPeriod();
	}
}
