package com.lorvotor;

import com.lorvotor.system.EventArgs;
import com.lorvotor.system.EventHandler__1;

/**
 * Computes the error amount a series draws as error bars.
 */
public interface IErrorBarCalculator
{
	EventHandler__1<EventArgs> getChanged();
	void setChanged(EventHandler__1<EventArgs> value);
	ErrorBarCalculatorType getCalculatorType();
	/** The error for a data value (for the dependent kinds, PERCENTAGE and DATA). */
	double getDependentValue(double value);
	/** The error amount for every item (for the independent kinds). */
	double getIndependentValue();
	/** The column of error values (DATA). */
	IFastItemColumn__1<Double> getItemColumn();
	boolean hasConstantPosition();
	double getPosition();
}
