package com.lorvotor.system.uicore;

import com.lorvotor.system.uicore.data.Binding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * Holds the values of dependency properties. A property never set reads its default. Setting a
 * different value calls the property's PropertyChangedCallback with the old and new value, then
 * pushes the value on to the properties bound to it.
 */
public class DependencyObject
{
	private HashMap<DependencyProperty, Object> _values;
	/**
	 * Targets bound to a property of this object: each entry is the source property, the target
	 * object and the target property.
	 */
	private ArrayList<Object[]> _boundTargets;
	/**
	 * The source object each bound property of this object currently takes its value from.
	 */
	private HashMap<DependencyProperty, DependencyObject> _bindingSources;

	public Object getValue(DependencyProperty property)
	{
		if (_values != null && _values.containsKey(property))
		{
			return _values.get(property);
		}
		return property.getDefaultValue();
	}

	public void setValue(DependencyProperty property, Object value)
	{
		Object oldValue = getValue(property);
		if (_values == null)
		{
			_values = new HashMap<DependencyProperty, Object>();
		}
		_values.put(property, value);
		if (Objects.equals(oldValue, value))
		{
			return;
		}
		PropertyChangedCallback callback = property.getMetadata().getPropertyChangedCallback();
		if (callback != null)
		{
			callback.invoke(this, new DependencyPropertyChangedEventArgs(property, oldValue, value));
		}
		if (_boundTargets != null)
		{
			for (Object[] target : new ArrayList<Object[]>(_boundTargets))
			{
				if (target[0] == property)
				{
					((DependencyObject)target[1]).setValue((DependencyProperty)target[2], value);
				}
			}
		}
	}

	/**
	 * Binds property to the source property the binding names: it takes the source's value now
	 * and every later change. Without a source, or when the source has no such property, nothing
	 * is bound.
	 */
	public void setBinding(DependencyProperty property, Binding binding)
	{
		if (!(binding.getSource() instanceof DependencyObject))
		{
			return;
		}
		DependencyObject source = (DependencyObject)binding.getSource();
		DependencyProperty sourceProperty = DependencyProperty.fromName(binding.getPath(), source.getClass());
		if (sourceProperty == null)
		{
			return;
		}
		if (_bindingSources == null)
		{
			_bindingSources = new HashMap<DependencyProperty, DependencyObject>();
		}
		DependencyObject oldSource = _bindingSources.put(property, source);
		if (oldSource != null && oldSource._boundTargets != null)
		{
			for (int i = oldSource._boundTargets.size() - 1; i >= 0; i--)
			{
				Object[] target = oldSource._boundTargets.get(i);
				if (target[1] == this && target[2] == property)
				{
					oldSource._boundTargets.remove(i);
				}
			}
		}
		if (source._boundTargets == null)
		{
			source._boundTargets = new ArrayList<Object[]>();
		}
		source._boundTargets.add(new Object[] { sourceProperty, this, property });
		this.setValue(property, source.getValue(sourceProperty));
	}
}
