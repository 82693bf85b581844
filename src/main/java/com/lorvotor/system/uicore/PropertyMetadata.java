/*
 * Default value and change callback for one dependency property, fixed at construction since there
 * are no setters. A null default makes DependencyProperty.getDefaultValue fall back to the type's
 * own default.
 */
package com.lorvotor.system.uicore;

public class PropertyMetadata
{
	private Object _defaultValue;
	private PropertyChangedCallback _propertyChangedCallback;

	public PropertyMetadata(Object defaultValue)
	{
		_defaultValue = defaultValue;
	}

	public PropertyMetadata(PropertyChangedCallback propertyChangedCallback)
	{
		_propertyChangedCallback = propertyChangedCallback;
	}

	public PropertyMetadata(Object defaultValue, PropertyChangedCallback propertyChangedCallback)
	{
		_defaultValue = defaultValue;
		_propertyChangedCallback = propertyChangedCallback;
	}

	public Object getDefaultValue()
	{
		return _defaultValue;
	}

	public PropertyChangedCallback getPropertyChangedCallback()
	{
		return _propertyChangedCallback;
	}
}
