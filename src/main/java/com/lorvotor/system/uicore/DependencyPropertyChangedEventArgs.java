/*
 * Fixed record of one property change; DependencyObject.setValue builds it only after finding the
 * old and new values unequal, then passes it to the property's callback.
 */
package com.lorvotor.system.uicore;

public class DependencyPropertyChangedEventArgs
{
	private final DependencyProperty _property;
	private final Object _oldValue;
	private final Object _newValue;

	public DependencyPropertyChangedEventArgs(DependencyProperty property, Object oldValue, Object newValue)
	{
		_property = property;
		_oldValue = oldValue;
		_newValue = newValue;
	}

	public DependencyProperty getProperty()
	{
		return _property;
	}

	public Object getOldValue()
	{
		return _oldValue;
	}

	public Object getNewValue()
	{
		return _newValue;
	}
}
