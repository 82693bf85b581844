package com.lorvotor.system.uicore;

import java.util.HashMap;

/**
 * Identifies one property of a DependencyObject class: its name, value type, owner and metadata.
 * Properties are kept by owner and name so a Binding can find a source property by its name.
 */
public class DependencyProperty
{
	private static final HashMap<Class<?>, HashMap<String, DependencyProperty>> _registered = new HashMap<Class<?>, HashMap<String, DependencyProperty>>();

	private final String _name;
	private final Class<?> _propertyType;
	private final Class<?> _ownerType;
	private final PropertyMetadata _metadata;

	private DependencyProperty(String name, Class<?> propertyType, Class<?> ownerType, PropertyMetadata metadata)
	{
		_name = name;
		_propertyType = propertyType;
		_ownerType = ownerType;
		_metadata = metadata != null ? metadata : new PropertyMetadata((Object)null);
	}

	public static DependencyProperty register(String name, Class<?> propertyType, Class<?> ownerType, PropertyMetadata metadata)
	{
		DependencyProperty ret = new DependencyProperty(name, propertyType, ownerType, metadata);
		synchronized (_registered)
		{
			HashMap<String, DependencyProperty> byName = _registered.get(ownerType);
			if (byName == null)
			{
				byName = new HashMap<String, DependencyProperty>();
				_registered.put(ownerType, byName);
			}
			byName.put(name, ret);
		}
		return ret;
	}

	/**
	 * The property named name registered by ownerType or the nearest base class that has one.
	 */
	public static DependencyProperty fromName(String name, Class<?> ownerType)
	{
		synchronized (_registered)
		{
			for (Class<?> c = ownerType; c != null; c = c.getSuperclass())
			{
				HashMap<String, DependencyProperty> byName = _registered.get(c);
				if (byName != null && byName.containsKey(name))
				{
					return byName.get(name);
				}
			}
		}
		return null;
	}

	public String getName()
	{
		return _name;
	}

	public Class<?> getPropertyType()
	{
		return _propertyType;
	}

	public Class<?> getOwnerType()
	{
		return _ownerType;
	}

	public PropertyMetadata getMetadata()
	{
		return _metadata;
	}

	/**
	 * The metadata's default, or when it gives none, the type's own default: zero for numbers,
	 * false, the first constant of an enum, otherwise null.
	 */
	public Object getDefaultValue()
	{
		if (_metadata.getDefaultValue() != null)
		{
			return _metadata.getDefaultValue();
		}
		if (_propertyType == Double.class || _propertyType == double.class)
		{
			return 0.0;
		}
		if (_propertyType == Integer.class || _propertyType == int.class)
		{
			return 0;
		}
		if (_propertyType == Boolean.class || _propertyType == boolean.class)
		{
			return false;
		}
		if (_propertyType == Float.class || _propertyType == float.class)
		{
			return 0.0f;
		}
		if (_propertyType == Long.class || _propertyType == long.class)
		{
			return 0L;
		}
		if (_propertyType != null && _propertyType.isEnum() && _propertyType.getEnumConstants().length > 0)
		{
			return _propertyType.getEnumConstants()[0];
		}
		return null;
	}
}
