package com.lorvotor;

/**
 * Implemented by generic classes so that their erased type arguments can be checked at runtime.
 */
public interface IHasTypeParameters
{
	TypeInfo getTypeInfo();
}
