package com.lorvotor;

/**
 * Checked casts that give null instead of throwing, like the "as" operator.
 */
public class Caster
{
	@SuppressWarnings("unchecked")
	public static <T> T dynamicCast(Object obj, Class<T> type)
	{
		return type.isInstance(obj) ? (T)obj : null;
	}

	/**
	 * Like dynamicCast, but the type arguments of type are checked too (see
	 * TypeInfo.isInstanceOfType).
	 */
	public static Object genericDynamicCast(Object obj, TypeInfo type)
	{
		return type.isInstanceOfType(obj) ? obj : null;
	}

	public static boolean areEquivalent(TypeInfo type, Class<?> c)
	{
		return type != null && type.main == c;
	}
}
