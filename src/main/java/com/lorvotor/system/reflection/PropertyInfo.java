/*
 * Describes one property: its name, its type, optional reflection handles, and pluggable getter
 * and setter objects that read and write the value on a given instance. getValue and setValue go
 * only through the getter and setter objects; they never use the stored Field and Methods, which
 * are just kept for callers to fetch.
 */
package com.lorvotor.system.reflection;

public class PropertyInfo
{
	private String _name = null;
	
	private Class<?> _type = null;
	
	private PropertyInfoSetter _setter = null;
	
	private PropertyInfoGetter _getter = null;
	
	private java.lang.reflect.Field _f;
	private java.lang.reflect.Method _getMethod;
	private java.lang.reflect.Method _setMethod;
	
	/**
	 * Returns the value it assigned, so a caller can set the name and use it in one expression.
	 */
	public String setName( String value )
	{
		_name = value;
		return value;
	}
	
	public String getName()
	{
		return _name;
	}
	
	public Class<?> setType( Class<?> value )
	{
		_type = value;
		return value;
	}
	
	public Class<?> getType()
	{
		return _type;
	}
	
	public void setSetter( PropertyInfoSetter setter )
	{
		_setter = setter;
	}
	
	public void setGetter( PropertyInfoGetter getter )
	{
		_getter = getter;
	}
	
	public Object getValue( Object instance, Object[] arguments )
	{
		// With no getter registered this returns null, so a null result can mean either a missing
		// getter or a null property value.
		return _getter == null ? null : _getter.invoke( instance, arguments );
	}
	
	public void setValue( Object instance, Object value )
	{
		// Does nothing when no setter is registered; otherwise the setter gets null as its third
		// argument.
		if ( _setter != null )
			_setter.invoke( instance, value, null );
	}
	
	public void setField( java.lang.reflect.Field f )
	{
		_f = f;
	}
	
	public java.lang.reflect.Field getField()
	{
		return _f;
	}
	
	public void setGetMethod( java.lang.reflect.Method getMethod )
	{
		_getMethod = getMethod;
	}
	
	public java.lang.reflect.Method getGetMethod()
	{
		return _getMethod;
	}
	
	public void setSetMethod( java.lang.reflect.Method setMethod )
	{
		_setMethod = setMethod;
	}
	
	public java.lang.reflect.Method getSetMethod()
	{
		return _setMethod;
	}
}
