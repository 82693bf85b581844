package com.lorvotor;

/**
 * Runtime description of a type with its generic arguments, which Java erases. main is the raw
 * class, typeParameters the type arguments in declaration order and baseTypeInfos the generic
 * interfaces or base classes with the arguments they are given.
 */
public class TypeInfo
{
	public Class<?> main;
	public TypeInfo[] typeParameters;
	public TypeInfo[] baseTypeInfos;

	public TypeInfo(Class<?> main)
	{
		this.main = main;
	}

	public TypeInfo(Class<?> main, TypeInfo[] typeParameters)
	{
		this.main = main;
		this.typeParameters = typeParameters;
	}

	/**
	 * True when obj is an instance of main and, if this type names type arguments, obj describes
	 * itself (or one of its base types) with the same arguments. An object that carries no type
	 * description is judged by its raw class alone.
	 */
	public boolean isInstanceOfType(Object obj)
	{
		if (obj == null || !main.isInstance(obj))
			return false;
		if (typeParameters == null || typeParameters.length == 0 || !(obj instanceof IHasTypeParameters))
			return true;
		return isDescribedBy(((IHasTypeParameters)obj).getTypeInfo());
	}

	/**
	 * Searches info and its base types for an entry of the same raw type with equivalent
	 * arguments.
	 */
	private boolean isDescribedBy(TypeInfo info)
	{
		if (info == null)
			return false;
		if (info.main == main && argumentsEquivalent(info.typeParameters, typeParameters))
			return true;
		if (info.baseTypeInfos != null)
		{
			for (TypeInfo baseType : info.baseTypeInfos)
			{
				if (isDescribedBy(baseType))
					return true;
			}
		}
		return false;
	}

	/**
	 * Same raw type and, where both sides name arguments, equivalent arguments. A side without
	 * arguments stands for the raw type and matches any.
	 */
	boolean isEquivalentTo(TypeInfo other)
	{
		return other != null && main == other.main && argumentsEquivalent(typeParameters, other.typeParameters);
	}

	private static boolean argumentsEquivalent(TypeInfo[] a, TypeInfo[] b)
	{
		if (a == null || b == null || a.length == 0 || b.length == 0)
			return true;
		if (a.length != b.length)
			return false;
		for (int i = 0; i < a.length; i++)
		{
			if (a[i] != null && !a[i].isEquivalentTo(b[i]))
				return false;
		}
		return true;
	}
}
