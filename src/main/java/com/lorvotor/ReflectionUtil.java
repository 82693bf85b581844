/*
 * Builds reflective property descriptors for Java classes by mapping a property name onto
 * bean-style methods or a public field. getProperty looks for a getter first and falls back to a
 * field only when no getter exists. A setter comes from a one-argument set method or, failing
 * that, a non-final field. The descriptor wraps these members in getter and setter callbacks that
 * turn reflection failures into IllegalStateException.
 */
package com.lorvotor;

import com.lorvotor.system.reflection.PropertyInfo;
import com.lorvotor.system.reflection.PropertyInfoGetter;
import com.lorvotor.system.reflection.PropertyInfoSetter;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class ReflectionUtil
{
	/**
	 * Finds the property name of type: a public getter getName() or isName() (the first letter of
	 * name may be either case), else a public field called name. Returns null when there is none.
	 */
	public static PropertyInfo getProperty(Class<?> type, String name)
	{
		if (type == null || name == null || name.length() == 0)
			return null;
		// Capitalizes only the first character: "count" gives getCount, isCount and setCount.
		String suffix = Character.toUpperCase(name.charAt(0)) + name.substring(1);
		// The get form is tried before the is form, so getX wins when both exist.
		final Method getter = findMethod(type, new String[] { "get" + suffix, "is" + suffix }, 0);
		// A field is looked up only when no getter exists, so a property with both reports the
		// getter and a null field.
		final Field field = getter == null ? findField(type, name) : null;
		if (getter == null && field == null)
			return null;
		// Any single-parameter instance method matches, whatever its parameter type.
		final Method setter = findMethod(type, new String[] { "set" + suffix }, 1);

		PropertyInfo ret = new PropertyInfo();
		ret.setName(name);
		ret.setType(getter != null ? getter.getReturnType() : field.getType());
		ret.setGetMethod(getter);
		ret.setSetMethod(setter);
		ret.setField(field);
		ret.setGetter(new PropertyInfoGetter() {
			public Object invoke(Object instance, Object[] arguments)
			{
				try
				{
					return getter != null ? getter.invoke(instance) : field.get(instance);
				}
				catch (IllegalAccessException e)
				{
					throw new IllegalStateException(e);
				}
				catch (InvocationTargetException e)
				{
					// Rethrows the accessor's own exception as the cause, not the reflection
					// wrapper.
					throw new IllegalStateException(e.getCause());
				}
			}
		});
		// With a getter but no set method, field is null and no setter is installed.
		if (setter != null || (field != null && !Modifier.isFinal(field.getModifiers())))
		{
			ret.setSetter(new PropertyInfoSetter() {
				public void invoke(Object instance, Object value, Object[] arguments)
				{
					try
					{
						if (setter != null)
							setter.invoke(instance, value);
						else
							field.set(instance, value);
					}
					catch (IllegalAccessException e)
					{
						throw new IllegalStateException(e);
					}
					catch (InvocationTargetException e)
					{
						throw new IllegalStateException(e.getCause());
					}
				}
			});
		}
		return ret;
	}

	private static Method findMethod(Class<?> type, String[] names, int parameterCount)
	{
		for (String name : names)
		{
			for (Method m : type.getMethods())
			{
				// getMethods includes inherited public methods and returns them in no set order,
				// so the choice among overloads is not fixed.
				if (m.getName().equals(name) && m.getParameterTypes().length == parameterCount && !Modifier.isStatic(m.getModifiers()))
				{
					// Lets invoke work on public methods declared in non-public classes.
					m.setAccessible(true);
					return m;
				}
			}
		}
		return null;
	}

	private static Field findField(Class<?> type, String name)
	{
		try
		{
			Field f = type.getField(name);
			// getField also finds inherited public fields; static fields are rejected.
			return Modifier.isStatic(f.getModifiers()) ? null : f;
		}
		catch (NoSuchFieldException e)
		{
			return null;
		}
	}
}
